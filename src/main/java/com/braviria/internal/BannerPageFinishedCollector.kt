/*
 * Suspends while it collects the client's page-finished events, handing each one to a single
 * AdShownHandler.
 */
package com.braviria.internal

internal class BannerPageFinishedCollector(
    private val webViewClient: AssetWebViewClient,
    private val state: BannerAdView,
    private val enabled: Boolean,
    private val listener: ConcreteAdViewModel
) {
    suspend operator fun invoke() {
        webViewClient.pageFinishedEvents.collect(AdShownHandler(state, enabled, listener))
    }
}
