package com.braviria.ads

/** What happens to a banner; each call comes on the main thread with the banner's view. */
interface BannerAdListener {
    fun onAdLoaded(advertising: BraviriaBannerView)

    fun onAdLoadFailed(advertising: BraviriaBannerView, error: AptError)

    fun onAdDisplayed(advertising: BraviriaBannerView)

    fun onAdDisplayFailed(advertising: BraviriaBannerView, error: AptError)

    fun onAdClicked(advertising: BraviriaBannerView)

    fun onAdHidden(advertising: BraviriaBannerView)

    fun onAdLeftApplication(advertising: BraviriaBannerView)
}
