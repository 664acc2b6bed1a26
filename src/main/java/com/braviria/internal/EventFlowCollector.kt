/*
 * Collects the lifecycle flow into a LifecycleCollector bound to this view model.
 */
package com.braviria.internal

internal class EventFlowCollector(private val viewModel: BraviriaImpl) {
    suspend fun collectLifecycle() {
        LifecycleWatcher.lifecycleFlow.collect(LifecycleCollector(viewModel))
    }
}
