package com.braviria.internal

import com.braviria.ads.BraviriaBannerView
import com.braviria.ads.BannerAdListener
import com.braviria.ads.Advertising
import java.lang.ref.WeakReference

/**
 * Links a banner view and its listener to the Advertising base and holds the view weakly, so the
 * controller does not keep it alive.
 */
internal class BannerAdController : Advertising() {
    private var viewRef = WeakReference<BraviriaBannerView?>(null)
    internal var adListener: BannerAdListener? = null

    override val adType: AdType = AdType.BANNER

    fun attachView(view: BraviriaBannerView, resultCode: Int) {
        if (viewRef.get() != view) {
            viewRef = WeakReference(view)
        }
        // The result code is sent with no bundle.
        resultReceiver.send(resultCode, null)
    }

    fun setListener(l: BannerAdListener?) {
        adListener = l
        // The adapter gets a lambda, so at each callback it sees the current view, or null once
        // the reference is cleared.
        listener = when (l) {
            null -> null
            else -> BannerAdListenerAdapter({ viewRef.get() }, l)
        }
    }

    override fun release() {
        super.release()
        setListener(null)
        viewRef.clear()
    }
}
