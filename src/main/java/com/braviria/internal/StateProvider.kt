package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Provider

internal class StateProvider(
    // The module instance is not used; the use case is created directly.
    module: ProvidersModule,
    private val repositoryProvider: Provider<AdsManager>
) : Factory<UseCase> {

    /**
     * Each call builds a new UseCase around whatever the repository provider returns.
     */
    override fun get(): UseCase {
        return UseCase(repositoryProvider.get())
    }
}
