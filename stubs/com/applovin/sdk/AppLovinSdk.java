// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
// The SDK object only carries the application context the host gives it, which
// MediationAdapterBase.getApplicationContext() hands to the adapter (null until set).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private volatile Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
