/*
 * RewardedAd.load reports through this on the main thread, passing the ad itself.
 */
package com.braviria.ads

interface RewardedAdLoadCallback {
    fun onAdLoaded(advertising: RewardedAd)

    fun onAdLoadFailed(error: AptError)
}
