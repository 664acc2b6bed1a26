/*
 * Suspends while forwarding each page render-crash event to a banner error forwarder.
 */
package com.braviria.internal

internal suspend fun collectBannerRenderCrashes(pageAssetWebViewClient: AssetWebViewClient, adView: BannerAdView) {
    pageAssetWebViewClient.renderCrashEvents.collect(BannerErrorEventForwarder(adView))
}
