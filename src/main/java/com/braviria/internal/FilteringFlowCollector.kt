package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

// Forwards only native error events with ERROR severity to the wrapped
// collector and drops everything else.
internal class FilteringFlowCollector(
    private val delegate: FlowCollector<EventMessage>
) : FlowCollector<EventMessage> {
    override suspend fun emit(value: EventMessage) {
        // Warnings and all non-native events are never forwarded, so the delegate only sees ERROR
        // entries.
        if (value is NativeErrorEvent && value.type == ErrorSeverity.ERROR) {
            delegate.emit(value)
        }
    }
}
