/*
 * Passes an event on to the delegate only when the predicate returns true; rejected events are
 * dropped without notice.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(
    private val delegate: FlowCollector<EventMessage>,
    private val predicate: (EventMessage) -> Boolean
) : FlowCollector<EventMessage> {

    override suspend fun emit(value: EventMessage) {
        if (predicate(value)) {
            delegate.emit(value)
        }
    }
}
