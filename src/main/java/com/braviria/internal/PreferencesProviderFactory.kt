package com.braviria.internal

import android.content.Context

internal class PreferencesProviderFactory(
    serviceFactory: ServiceFactory,
    private val contextProvider: y2.c_2<Context>,
    private val sharedPreferencesProvider: PreferencesProvider
) : y2.c_2<AppInfo> {

    /**
     * Every get() builds a new AppInfo from the current context and preferences.
     */
    override fun get(): AppInfo = y2.e_2.d(
        AppInfo(contextProvider.get(), sharedPreferencesProvider.get())
    )
}
