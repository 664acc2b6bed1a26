package com.braviria.ads

import android.app.Activity
import com.braviria.internal.AdType
import com.braviria.internal.InterstitialAdShowNotifier

/** A full-screen ad shown between parts of the app. */
class InterstitialAd private constructor() : Advertising() {
    override val adType: AdType
        get() = AdType.INTERSTITIAL

    @Volatile
    internal var showListener: InterstitialAdShowListener? = null

    fun setOnAdShowListener(listener: InterstitialAdShowListener?) {
        showListener = listener
        this.listener = listener?.let { InterstitialAdShowNotifier(this, it) }
    }

    /**
     * Shows the loaded ad full screen; what happens reaches the show listener. With nothing loaded,
     * or while another ad shows, onAdDisplayFailed reports why.
     */
    fun show(activity: Activity) = startShow(activity)

    companion object {
        @JvmStatic
        fun load(request: AdRequest, callback: InterstitialAdLoadCallback) {
            val ad = InterstitialAd()
            ad.load(request, object : AdLoadCallback {
                override fun onAdLoaded(advertising: Advertising) = callback.onAdLoaded(ad)

                override fun onAdLoadFailed(error: AptError) = callback.onAdLoadFailed(error)
            })
        }
    }
}
