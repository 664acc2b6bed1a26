package com.braviria.ads

import android.app.Activity
import android.widget.FrameLayout
import com.braviria.internal.BannerAdView
import com.braviria.internal.buildAdRequest
import com.braviria.internal.utils.height
import com.braviria.internal.utils.isHardwareAccelerated
import com.braviria.internal.utils.width

/**
 * A banner, MREC or leaderboard: set a listener, load it, put it on screen, destroy it when
 * done. A destroyed banner can't load again.
 */
class BraviriaBannerView(activity: Activity, private val adUnitId: String, private val size: BraviriaAdSize) :
    FrameLayout(activity) {
    private val adView = BannerAdView(activity, this).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Kept here too, so a destroyed banner can still refuse a load. */
    internal var adListener: BannerAdListener? = null

    fun setAdListener(listener: BannerAdListener?) {
        adListener = listener
        adView.advertising.setListener(listener)
    }

    /** Loads an ad; data is the mediation's request data (instanceName, bidResponse, ...). */
    fun load(data: Map<String, Any?>) {
        val request = AdRequest {
            adUnitId = this@BraviriaBannerView.adUnitId
            data.forEach { (key, value) -> if (value != null) additionalData[key] = value }
        }.buildAdRequest {
            it.width = size.width
            it.height = size.height
            it.isHardwareAccelerated = isHardwareAccelerated
        }
        adView.load(request)
    }

    fun destroy() = adView.destroy()
}
