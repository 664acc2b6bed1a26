package com.braviria.ads

import android.app.Activity
import com.braviria.internal.AdType
import com.braviria.internal.RewardedAdShowNotifier

/** A full-screen ad that rewards the user for watching it. */
class RewardedAd private constructor() : Advertising() {
    override val adType: AdType
        get() = AdType.REWARDED

    @Volatile
    internal var showListener: RewardedAdShowListener? = null

    fun setOnAdShowListener(listener: RewardedAdShowListener?) {
        showListener = listener
        this.listener = listener?.let { RewardedAdShowNotifier(this, it) }
    }

    /**
     * Shows the loaded ad full screen; what happens reaches the show listener. With nothing loaded,
     * or while another ad shows, onAdDisplayFailed reports why.
     */
    fun show(activity: Activity) = startShow(activity)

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
