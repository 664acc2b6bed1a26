package com.braviria.internal

import android.content.Context
import kotlin.Lazy

internal class PreferencesProvider(
    serviceFactory: ServiceFactory,
    private val contextProvider: dagger.internal.Factory<Context?>
) : dagger.internal.Factory<Lazy<FileStorageService>> {
    override fun get(): Lazy<FileStorageService> {
        // The cast throws if the provider returns a null Context.
        return dagger.internal.Preconditions.checkNotNullFromProvides(lazyPreferences(contextProvider.get() as Context))
    }
}
