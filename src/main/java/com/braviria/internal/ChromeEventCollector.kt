package com.braviria.internal

/**
 * Collects the events of [BannerAdView.chromeClient] and forwards them
 * to the shared [ConcreteAdViewModel] through a [StringJsEventForwarder].
 */
internal class ChromeEventCollector(
    private val view: BannerAdView,
    private val events: ConcreteAdViewModel
) {

    /**
     * Suspends for as long as the chrome client's event flow keeps emitting.
     */
    suspend fun collect() {
        view.chromeClient.eventFlow.collect(StringJsEventForwarder(events))
    }

}
