/*
 * Dagger factory that builds a new ConfigManager from a config, a request client and local
 * storage, each taken from its own provider on every get call.
 */
package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ApiClientProvider(
    serviceFactory: ServiceFactory,
    private val configProvider: Provider<*>,
    private val restClientProvider: Provider<*>,
    private val storageProvider: StorageProvider
): Factory<ConfigManager> {
    override fun get(): ConfigManager {
        // The two generic providers are untyped, so each result is cast, and a provider yielding
        // another type fails with ClassCastException.
        val config = configProvider.get() as AdConfig
        val restClient = restClientProvider.get() as MessageRequester
        val storage = storageProvider.get() as LocalStorage

        val component = ConfigManager(config, restClient, storage)
        return Preconditions.checkNotNullFromProvides(component)
    }
}
