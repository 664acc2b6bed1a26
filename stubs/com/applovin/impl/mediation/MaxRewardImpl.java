// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
// The default reward the adapter sends when the base class has none configured.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxReward;

public final class MaxRewardImpl implements MaxReward {
    private static final MaxRewardImpl DEFAULT = new MaxRewardImpl();

    private MaxRewardImpl() {
    }

    public static MaxRewardImpl createDefault() {
        return DEFAULT;
    }
}
