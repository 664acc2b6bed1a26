/*
 * Collects the fragment's view-model events and hands only JS-sourced ones to a
 * VideoEventCollector bound to that fragment.
 */
package com.braviria.internal

import kotlinx.coroutines.CoroutineScope

internal class EventObserverLambda(private val owner: AdsPlayerFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.viewModel.eventFlow
            .collect(JsSourceFilterCollector(VideoEventCollector(owner)))
    }
}
