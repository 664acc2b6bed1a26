/*
 * Supplies EventTracker to the graph, building a new one on each get() from the current config and
 * sending queue.
 */
package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class EventTrackerProviderFactory(
    serviceFactory: ServiceFactory,
    private val configProvider: Provider<AdConfig>,
    private val queueProvider: Provider<SendingQueue>,
) : Factory<EventTracker> {
    override fun get(): EventTracker =
        Preconditions.checkNotNullFromProvides(EventTracker(configProvider.get(), queueProvider.get()))
}
