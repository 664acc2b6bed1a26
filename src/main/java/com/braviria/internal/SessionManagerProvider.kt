package com.braviria.internal

import android.content.SharedPreferences
import kotlin.Lazy

internal class SessionManagerProvider(
    serviceFactory: ServiceFactory,
    private val configProvider: y2.f_2<AdConfig>,
    private val eventTrackerProvider: y2.a_2<EventTracker>,
    private val preferencesProvider: ContextLazyProvider
) : y2.c_2<SessionManager> {

    override fun get(): SessionManager {
        val config = configProvider.get()
        val eventTracker = eventTrackerProvider.get()
        // Only the Lazy type is checked at runtime. A wrong element type fails later, when the
        // preferences are used.
        val preferences = preferencesProvider.get() as Lazy<SharedPreferences>
        return y2.e_2.d(
            SessionManager(
                config = config,
                eventTracker = eventTracker,
                preferences = preferences
            )
        )
    }
}
