/*
 * Forwards each collected event to the JS bridge as an ErrorEvent; a value that is not a
 * NativeErrorEvent throws ClassCastException.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCollector(private val sink: JsVideoBridge) : FlowCollector<ClientEvent> {
    override suspend fun emit(value: ClientEvent) {
        sink.dispatchEvent(ErrorEvent(value as NativeErrorEvent))
    }
}
