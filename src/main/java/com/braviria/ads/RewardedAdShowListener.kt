package com.braviria.ads

/** What happens while a rewarded ad shows; onRewarded comes once the user earned the reward. */
interface RewardedAdShowListener {
    fun onAdDisplayed(advertising: RewardedAd)

    fun onAdDisplayFailed(advertising: RewardedAd, error: AptError)

    fun onAdClicked(advertising: RewardedAd)

    fun onAdHidden(advertising: RewardedAd)

    fun onRewarded(advertising: RewardedAd)
}
