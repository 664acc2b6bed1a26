/*
 * Passes on only events whose source is EventSource.JS; events from any other source are dropped.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class JsSourceFilterCollector(private val delegate: FlowCollector<EventMessage>) :
    FlowCollector<EventMessage> {

    override suspend fun emit(value: EventMessage) {
        if (value.source == EventSource.JS) {
            delegate.emit(value)
        }
    }
}
