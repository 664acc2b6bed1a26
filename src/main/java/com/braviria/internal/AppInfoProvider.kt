/*
 * Supplies an AppInfo to dependency injection, building a new one from the current context and
 * preferences each time get is called.
 */
package com.braviria.internal

import android.content.Context

internal class AppInfoProvider(
    serviceFactory: ServiceFactory,
    private val contextProvider: dagger.internal.Factory<Context>,
    private val sharedPreferencesProvider: PreferencesProvider
) : dagger.internal.Factory<AppInfo> {

    override fun get(): AppInfo = dagger.internal.Preconditions.checkNotNullFromProvides(
        AppInfo(contextProvider.get(), sharedPreferencesProvider.get())
    )
}
