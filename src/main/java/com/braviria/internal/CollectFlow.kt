/*
 * Collects the view model's event flow, sending each event through a NativeEventFilter bound to
 * the JS bridge.
 */
package com.braviria.internal

internal class CollectFlow(private val source: AdsViewModel, private val sink: JsVideoBridge) {
    suspend fun run() {
        source.eventFlow.collect(NativeEventFilter(JsEventDispatcher(sink), sink))
    }
}
