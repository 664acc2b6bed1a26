/*
 * Dagger factory whose get call wraps a new SecureStorage around what the preferences provider
 * returns, then applies Dagger's non-null check.
 */
package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class SecureStorageProvider(
    serviceFactory: ServiceFactory,
    private val sharedPreferencesProvider: LazyProvider
): Factory<SecureStorage> {
    override fun get(): SecureStorage {
        val sharedPreferences = sharedPreferencesProvider.get()
        return Preconditions.checkNotNullFromProvides(SecureStorage(sharedPreferences))
    }

}
