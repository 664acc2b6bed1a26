package com.braviria.internal

import android.content.SharedPreferences

internal class SharedPrefsStoreProvider(
    component: ServiceFactory,
    private val lazyPreferencesProvider: PreferencesProvider,
) : y2.c<SharedPrefsStore> {
    override fun get(): SharedPrefsStore {
        // Each get() wraps the provider's Lazy in a new SharedPrefsStore.
        return y2.e.d(SharedPrefsStore(lazyPreferencesProvider.get() as Lazy<SharedPreferences>))
    }
}
