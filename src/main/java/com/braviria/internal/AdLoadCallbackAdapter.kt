/*
 * Passes ad load results to the owning banner view, and drops both success and failure once the
 * view's destroyed flag is set.
 */
package com.braviria.internal

import com.braviria.ads.AdLoadCallback
import com.braviria.ads.Advertising
import com.braviria.ads.AptError

/**
 * Adapter for [AdLoadCallback]. Forwards load results to the [BannerAdView]
 * unless the view is already destroyed.
 */
internal class AdLoadCallbackAdapter(
    private val owner: BannerAdView,
) : AdLoadCallback {
    override fun onAdLoaded(advertising: Advertising) {
        if (!owner.isDestroyed.get()) {
            // The cast assumes the loaded advertising is a BannerAdController; any other
            // implementation throws ClassCastException here.
            advertising as BannerAdController
            owner.onLoaded(
                isClickAllowed = advertising.markup?.flag ?: false,
                bidId = advertising.markup?.bidId!!
            )
        }
    }

    override fun onAdLoadFailed(error: AptError) {
        if (!owner.isDestroyed.get()) {
            // Failures reach the view's ad listener on the Android main thread, and nothing is
            // called when that listener is null.
            MainThreads.runOnMainThread {
                owner.advertising.adListener?.onAdLoadFailed(owner.view, error)
            }
        }
    }
}
