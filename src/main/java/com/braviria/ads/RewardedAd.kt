package com.braviria.ads

import com.braviria.internal.AdType

/** A full-screen ad that rewards the user for watching it. */
class RewardedAd private constructor() : Advertising() {
    override val adType: AdType
        get() = AdType.REWARDED

    @Volatile
    internal var showListener: RewardedAdShowListener? = null

    fun setOnAdShowListener(listener: RewardedAdShowListener?) {
        showListener = listener
    }

    companion object {
        @JvmStatic
        fun load(request: AdRequest, callback: RewardedAdLoadCallback) {
            val ad = RewardedAd()
            ad.load(request, object : AdLoadCallback {
                override fun onAdLoaded(advertising: Advertising) = callback.onAdLoaded(ad)

                override fun onAdLoadFailed(error: AptError) = callback.onAdLoadFailed(error)
            })
        }
    }
}
