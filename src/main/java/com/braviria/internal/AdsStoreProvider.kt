/*
 * Supplies AdsPrefetcher instances as a Dagger-style Factory. It holds one provider per
 * AdsPrefetcher constructor argument and, on get, pulls a value from each to assemble the
 * prefetcher, with Preconditions guarding the result against null.
 */
package com.braviria.internal

import android.content.Context
import dagger.internal.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * No instance is cached here; whether callers share one prefetcher depends on how this factory is
 * scoped where it is wired.
 */
internal class AdsStoreProvider(
    factory: AdsComponentFactory,
    private val contextProvider: Factory<Context>,
    private val sharedPreferencesProvider: PreferencesProvider,
    private val configProvider: Provider<AdConfig>,
    private val eventTrackerProvider: Provider<EventTracker>,
    private val fileLoaderProvider: HttpClientProvider,
    private val restClientProvider: Provider<MessageRequester>,
    private val sendingQueueProvider: Provider<SendingQueue>
) : Factory<AdsPrefetcher> {
    /**
     * Each call asks every provider again and builds a new AdsPrefetcher before passing it to
     * Preconditions.checkNotNullFromProvides.
     */
    override fun get(): AdsPrefetcher = Preconditions.checkNotNullFromProvides(
        AdsPrefetcher(
            context = contextProvider.get(),
            prefsProvider = sharedPreferencesProvider.get(),
            config = configProvider.get(),
            eventTracker = eventTrackerProvider.get(),
            fileLoader = fileLoaderProvider.get(),
            restClient = restClientProvider.get(),
            sendingQueue = sendingQueueProvider.get()
        )
    )
}
