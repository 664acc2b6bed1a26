/*
 * Suspends while forwarding each emitted view-model state to the bridge's onStateChanged.
 */
package com.braviria.internal

internal class StateCollector(
    private val adsViewModel: AdsViewModel,
    private val callback: JsVideoBridge
) {
    suspend fun collectState() = adsViewModel.state
        .collect(callback::onStateChanged)
}
