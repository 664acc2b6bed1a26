/*
 * Turns ad lifecycle events into BannerAdListener callbacks for a banner view, and posts each one
 * to the main thread. The view is looked up through viewProvider when the event arrives, so if the
 * provider returns null the event is dropped. Start, show-succeeded, reward and end events produce
 * no callback.
 */
package com.braviria.internal

import com.braviria.ads.BraviriaBannerView
import com.braviria.ads.AptError
import com.braviria.ads.BannerAdListener
import com.braviria.internal.MainThreads.runOnMainThread

class BannerAdListenerAdapter(
    private val viewProvider: () -> BraviriaBannerView?,
    private val listener: BannerAdListener
): AdEventListener {
    override fun onStarted() {

    }

    override fun onDisplayFailed(error: AptError) {
        // this@run is the view fetched before the thread hop, so the callback receives that same
        // view even if the provider later returns another or null.
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdDisplayFailed(this@run, error)
            }
        }
    }

    /**
     * A preload event reaches the listener as onAdLeftApplication.
     */
    override fun onPreloaded() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdLeftApplication(this@run)
            }
        }
    }

    override fun onHidden() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdHidden(this@run)
            }
        }
    }

    override fun onClicked() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdClicked(this@run)
            }
        }
    }

    override fun onShowSucceeded() {

    }

    override fun onDisplayed() {
        viewProvider()?.run {
            runOnMainThread {
                listener.onAdDisplayed(this@run)
            }
        }
    }

    override fun onRewardGranted() {

    }

    override fun onEnded() {

    }
}
