/*
 * Passes only error-severity native error events on to the delegate and drops all others.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredCollector(
    private val delegate: FlowCollector<EventMessage>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws ClassCastException if a value is not an EventMessage.
        val event = value as EventMessage
        val matches = event is NativeErrorEvent && event.type == ErrorSeverity.ERROR
        if (matches) {
            delegate.emit(event)
        }
    }
}
