package com.braviria.ads

import com.braviria.internal.AdType

/** A full-screen ad shown between parts of the app. */
class InterstitialAd private constructor() : Advertising() {
    override val adType: AdType
        get() = AdType.INTERSTITIAL

    @Volatile
    internal var showListener: InterstitialAdShowListener? = null

    fun setOnAdShowListener(listener: InterstitialAdShowListener?) {
        showListener = listener
    }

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
