/*
 * A Dagger factory that returns the lazy SharedPreferences for the provided Context;
 * checkNotNullFromProvides rejects a null result.
 */
package com.braviria.internal

import android.content.Context
import android.content.SharedPreferences
import kotlin.Lazy

internal class PreferencesProvider(
    serviceFactory: ServiceFactory,
    private val contextProvider: dagger.internal.Factory<Context>
) : dagger.internal.Factory<Lazy<SharedPreferences>> {
    override fun get(): Lazy<SharedPreferences> {
        return dagger.internal.Preconditions.checkNotNullFromProvides(FileUtils.lazyPreferences(contextProvider.get() as Context))
    }
}
