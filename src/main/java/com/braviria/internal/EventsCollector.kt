package com.braviria.internal

/**
 * Collects values from [BaseAdViewModel.eventFlow] and forwards them to the consumer
 * via [AptAdJsBridge]. Handles filtering and error forwarding.
 */
internal class EventsCollector(
    private val owner: BaseAdViewModel,
    private val events: AptAdJsBridge
) {

    suspend fun collect() {
        val forwarder = JsEventCollector(events)
        val errorForwarder = ErrorEventCollector(forwarder)

        owner.eventFlow.collect(FilteredCollector(errorForwarder))
    }

}
