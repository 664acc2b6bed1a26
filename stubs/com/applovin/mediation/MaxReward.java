// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
// The reward handed to onUserRewarded; the adapter reads nothing from it.
package com.applovin.mediation;

public interface MaxReward {
}
