package com.braviria.ads

/** What happens while an interstitial ad shows. */
interface InterstitialAdShowListener {
    fun onAdDisplayed(advertising: InterstitialAd)

    fun onAdDisplayFailed(advertising: InterstitialAd, error: AptError)

    fun onAdClicked(advertising: InterstitialAd)

    fun onAdHidden(advertising: InterstitialAd)
}
