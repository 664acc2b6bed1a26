package com.braviria.internal

import com.braviria.ads.BraviriaBannerView
import com.braviria.ads.AptError
import com.braviria.ads.BannerAdListener

/**
 * Callbacks are dropped when viewProvider returns null; otherwise they are delivered on the main
 * thread.
 */
class BannerAdListenerAdapter(
    private val viewProvider: () -> BraviriaBannerView?,
    private val listener: BannerAdListener
): AdEventListener {
    /**
     * Load, shown, expand and collapse events are not forwarded to the banner listener.
     */
    override fun onAdLoaded() {

    }

    /**
     * A load failure reaches the listener as onAdDisplayFailed.
     */
    override fun onAdLoadFailed(error: AptError) {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdDisplayFailed(this@run, error)
            }
        }
    }

    override fun onAdLeftApplication() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdLeftApplication(this@run)
            }
        }
    }

    override fun onAdHidden() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdHidden(this@run)
            }
        }
    }

    override fun onAdClicked() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdClicked(this@run)
            }
        }
    }

    override fun onAdShown() {

    }

    override fun onAdDisplayed() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdDisplayed(this@run)
            }
        }
    }

    override fun onAdExpanded() {

    }

    override fun onAdCollapsed() {

    }
}
