package com.braviria.internal.mediation

import com.braviria.ads.InterstitialAdShowListener

/** An interstitial show listener that also hears when the page starts, shows and ends the ad. */
interface ExtendedInterstitialAdShowListener : InterstitialAdShowListener {
    fun onAdStarted()

    fun onAdShowSucceeded()

    fun onAdEnded()
}
