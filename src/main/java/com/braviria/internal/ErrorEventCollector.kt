/*
 * Wraps each collected client event in an ErrorEvent for the downstream collector; any value that
 * is not a NativeErrorEvent makes the cast throw.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventCollector(
    private val downstream: FlowCollector<ErrorEvent>
) : FlowCollector<ClientEvent> {
    
    override suspend fun emit(value: ClientEvent) {
        downstream.emit(ErrorEvent(value as NativeErrorEvent))
    }
}
