/*
 * Converts each event to an ErrorEvent for the delegate; each value must be a NativeErrorEvent, or
 * the cast throws.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorMappingCollector(private val delegate: FlowCollector<ErrorEvent>) :
    FlowCollector<EventMessage> {

    override suspend fun emit(value: EventMessage) {
        delegate.emit(ErrorEvent(value as NativeErrorEvent))
    }
}
