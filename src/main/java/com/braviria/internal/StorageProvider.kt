/*
 * Dagger factory whose get call wraps a new LocalStorage around what the preferences provider
 * returns, then applies Dagger's non-null check.
 */
package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class StorageProvider(
    serviceFactory: ServiceFactory,
    private val sharedPreferencesProvider: PreferencesProvider
): Factory<LocalStorage> {
    override fun get(): LocalStorage {
        val sharedPreferences = sharedPreferencesProvider.get()
        return Preconditions.checkNotNullFromProvides(LocalStorage(sharedPreferences))
    }
}
