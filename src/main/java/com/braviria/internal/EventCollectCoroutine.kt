/*
 * Feeds every page-finished event from the web client into a QueueFlushForwarder around the
 * bridge, suspending while collecting.
 */
package com.braviria.internal

internal class EventCollectCoroutine(
    private val client: AssetWebViewClient,
    private val forwarder: JsBridge<*>,
) {
    suspend operator fun invoke() {
        client.pageFinishedEvents.collect(QueueFlushForwarder(forwarder))
    }
}
