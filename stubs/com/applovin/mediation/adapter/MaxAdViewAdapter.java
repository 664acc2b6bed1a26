// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
package com.applovin.mediation.adapter;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public interface MaxAdViewAdapter {
    void loadAdViewAd(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, Activity activity,
            MaxAdViewAdapterListener listener);
}
