/*
 * Dagger factory that creates a new SessionManager on each get() call. It passes in the current
 * AdConfig, the event tracker and a Lazy SharedPreferences handle.
 */
package com.braviria.internal

import android.content.SharedPreferences
import kotlin.Lazy

internal class SessionManagerProvider(
    serviceFactory: ServiceFactory,
    private val configProvider: dagger.internal.Provider<AdConfig>,
    private val eventTrackerProvider: dagger.internal.Provider<EventTracker>,
    private val preferencesProvider: PreferencesProvider
) : dagger.internal.Factory<SessionManager> {

    override fun get(): SessionManager {
        val config = configProvider.get()
        val eventTracker = eventTrackerProvider.get()
        // Unchecked cast, so the provider must yield a Lazy<SharedPreferences>. It is handed over
        // without calling value.
        val preferences = preferencesProvider.get() as Lazy<SharedPreferences>
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            SessionManager(
                config = config,
                eventTracker = eventTracker,
                prefProvider = preferences
            )
        )
    }
}
