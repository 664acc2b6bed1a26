// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
// A class, not an interface: Kotlin resolves the unqualified nested types (InitializationStatus)
// only along the Java superclass chain.
package com.applovin.mediation.adapter;

import android.app.Activity;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public abstract class MaxAdapter {
    public enum InitializationStatus {
        INITIALIZED_SUCCESS, INITIALIZED_FAILURE, NOT_INITIALIZED
    }

    public interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    public abstract String getAdapterVersion();

    public abstract String getSdkVersion();

    public abstract void initialize(MaxAdapterInitializationParameters parameters, Activity activity,
            OnCompletionListener listener);

    public abstract void onDestroy();
}
