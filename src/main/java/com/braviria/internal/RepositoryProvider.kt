package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Provider

internal class RepositoryProvider(
    // The module instance is not used; the loader is created directly.
    module: ProvidersModule,
    private val prefetcherProvider: Provider<AdsPrefetcher>
) : Factory<AdsCenter> {

    /**
     * Each call builds a new AdsCenter around whatever the prefetcher provider returns.
     */
    override fun get(): AdsCenter = AdsCenter(prefetcherProvider.get())
}
