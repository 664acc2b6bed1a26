/*
 * Feeds the view model's event flow, through a filtering collector, into one banner handler.
 */
package com.braviria.internal

internal class BannerJsEventCollector(
    private val owner: BannerAdView,
    private val state: ConcreteAdViewModel,
) {
    suspend fun run() {
        val handler = BannerJsEventHandler(state, owner)
        state.eventFlow.collect(JsSourceFilterCollector(handler))
    }
}
