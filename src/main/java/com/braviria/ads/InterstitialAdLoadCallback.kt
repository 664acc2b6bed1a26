/*
 * InterstitialAd.load reports through this on the main thread, passing the ad itself.
 */
package com.braviria.ads

interface InterstitialAdLoadCallback {
    fun onAdLoaded(advertising: InterstitialAd)

    fun onAdLoadFailed(error: AptError)
}
