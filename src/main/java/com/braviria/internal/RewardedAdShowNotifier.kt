package com.braviria.internal

import com.braviria.ads.AptError
import com.braviria.ads.RewardedAd
import com.braviria.ads.RewardedAdShowListener

/**
 * The rewarded twin of InterstitialAdShowNotifier: forwards internal ad events to the public show
 * listener, the granted reward too. Every delivered callback runs on the Android main thread.
 */
internal class RewardedAdShowNotifier(
    private val ad: RewardedAd,
    private val listener: RewardedAdShowListener,
) : AdEventListener {
    override fun onStarted() {
        // ignore
    }

    override fun onDisplayFailed(error: AptError) {
        MainThreads.runOnMainThread { listener.onAdDisplayFailed(ad, error) }
    }

    override fun onPreloaded() {
        // ignore
    }

    override fun onHidden() {
        MainThreads.runOnMainThread { listener.onAdHidden(ad) }
    }

    override fun onClicked() {
        MainThreads.runOnMainThread { listener.onAdClicked(ad) }
    }

    override fun onShowSucceeded() {
        // ignore
    }

    override fun onDisplayed() {
        MainThreads.runOnMainThread { listener.onAdDisplayed(ad) }
    }

    override fun onRewardGranted() {
        MainThreads.runOnMainThread { listener.onRewarded(ad) }
    }

    override fun onEnded() {
        // ignore
    }
}
