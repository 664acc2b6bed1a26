package com.braviria.internal

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the web client's navigation events and forwards them to the fragment.
 */
internal class NavigationEventCollector(private val receiver: AdsPlayerFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends while collecting. Each navigation event goes to a UriEventForwarder for the
     * fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.webClient.navigationEvents.collect(UriEventForwarder(receiver))
    }
}
