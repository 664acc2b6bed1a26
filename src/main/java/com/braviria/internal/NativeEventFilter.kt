/*
 * Passes on only EventMessages from the native source whose exact class the bridge lists in
 * eventTypes; a value that is not an EventMessage throws ClassCastException.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class NativeEventFilter(
    private val delegate: FlowCollector<Any?>,
    private val bridge: JsBridge<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val message = value as EventMessage
        if (message.source == EventSource.NATIVE && bridge.eventTypes.contains(message::class)) {
            delegate.emit(value)
        }
    }
}
