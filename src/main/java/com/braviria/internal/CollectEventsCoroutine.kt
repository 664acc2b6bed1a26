package com.braviria.internal

/**
 * Suspends until renderCrashEvents completes, passing each event to a forwarder bound to adView.
 */
private suspend fun collectEvents(pageAssetWebViewClient: AssetWebViewClient, adView: BannerAdView) {
    pageAssetWebViewClient.renderCrashEvents.collect(BannerErrorEventForwarder(adView))
}
