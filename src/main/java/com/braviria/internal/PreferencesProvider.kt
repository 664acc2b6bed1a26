package com.braviria.internal

import android.content.Context
import kotlin.Lazy

internal class PreferencesProvider(
    serviceFactory: ServiceFactory,
    private val contextProvider: y2.c_2<Context?>
) : y2.c_2<Lazy<FileStorageService>> {
    override fun get(): Lazy<FileStorageService> {
        // The cast throws if the provider returns a null Context.
        return y2.e_2.d(lazyPreferences(contextProvider.get() as Context))
    }
}
