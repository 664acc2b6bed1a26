// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
// Base of every adapter: gives it the host's application context (from the AppLovinSdk it was
// built with) and the configured reward, of which this host has none (null).
package com.applovin.mediation.adapters;

import android.content.Context;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase extends MaxAdapter {
    private final AppLovinSdk sdk;

    public MediationAdapterBase(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    /** The context the host set on the AppLovinSdk, or null. */
    public Context getApplicationContext() {
        return sdk.getApplicationContext();
    }

    /** The reward configured for rewarded ads, or null if none. */
    public MaxReward getReward() {
        return null;
    }

    /** Whether the host must call initialize on the UI thread. */
    public boolean shouldInitializeOnUiThread() {
        return false;
    }
}
