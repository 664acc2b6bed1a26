/*
 * Collects the view model's event flow through a chain: the onEvent filter first, then mapping to
 * ErrorEvent, then forwarding to the bridge listener.
 */
package com.braviria.internal

import kotlinx.coroutines.CoroutineScope

internal class EventCollectLambda(
    private val owner: BaseAdViewModel,
    private val onEvent: (EventMessage) -> Boolean,
    private val listener: AptEventBridge
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.eventFlow
            .collect(FilterCollector(ErrorMappingCollector(JsEventCollector(listener)), onEvent))
    }
}
