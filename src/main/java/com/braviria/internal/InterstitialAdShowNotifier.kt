/*
 * Turns internal ad event callbacks into calls on a public interstitial show listener, always
 * moving to the Android main thread before calling it. Display, display failure, click and hide
 * reach every listener with the ad attached. Start, show success and end are sent only when the
 * listener is the extended mediation variant. Preload and reward events are dropped.
 */
package com.braviria.internal

import com.braviria.ads.AptError
import com.braviria.ads.InterstitialAd
import com.braviria.ads.InterstitialAdShowListener
import com.braviria.internal.mediation.ExtendedInterstitialAdShowListener

internal class InterstitialAdShowNotifier(
    private val ad: InterstitialAd,
    private val listener: InterstitialAdShowListener,
) : AdEventListener {
    override fun onStarted() {
        // A plain listener has no start callback, so nothing is posted for it.
        if (listener is ExtendedInterstitialAdShowListener) {
            MainThreads.runOnMainThread { listener.onAdStarted() }
        }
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
        if (listener is ExtendedInterstitialAdShowListener) {
            MainThreads.runOnMainThread { listener.onAdShowSucceeded() }
        }
    }

    override fun onDisplayed() {
        MainThreads.runOnMainThread { listener.onAdDisplayed(ad) }
    }

    override fun onRewardGranted() {
        // ignore
    }

    override fun onEnded() {
        if (listener is ExtendedInterstitialAdShowListener) {
            MainThreads.runOnMainThread { listener.onAdEnded() }
        }
    }
}
