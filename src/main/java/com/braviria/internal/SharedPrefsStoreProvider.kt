/*
 * Each get() builds a new SharedPrefsStore from the preferences provider's current value and
 * checks it through Preconditions.checkNotNullFromProvides.
 */
package com.braviria.internal

internal class SharedPrefsStoreProvider(
    component: ServiceFactory,
    private val lazyPreferencesProvider: PreferencesProvider,
) : dagger.internal.Factory<SharedPrefsStore> {
    override fun get(): SharedPrefsStore {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SharedPrefsStore(lazyPreferencesProvider.get()))
    }
}
