/*
 * Exposes the app set ID through the AdIdProvider contract and keeps loaded info in cachedInfo for
 * the getters. Availability is checked once, on first use, and needs both the AppSet class on the
 * classpath and Google Play services reporting SUCCESS. When the ID is available and nothing is
 * cached, loadInfo runs AppSetIdLoader on the IO dispatcher and returns its result without
 * assigning cachedInfo itself.
 */
package com.braviria.internal

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.withContext

/**
 * Provides the ASID when Google Play services support it.
 */
internal class AppSetIdProvider(val context: Context) : AdIdProvider {

    @Volatile
    var cachedInfo: AdIdInfo? = null

    private val available by lazy {
        isAppSetIdAvailable(context)
    }

    override val isAvailable: Boolean
        get() = available

    override val id: String?
        get() = cachedInfo?.id

    override val isLimitAdTrackingEnabled: Boolean
        get() = cachedInfo?.limitAdTracking ?: true

    override suspend fun loadInfo(): AdIdInfo? {
        return if (isAvailable && cachedInfo == null) {
            withContext(MainThreads.ioDispatcher.value) {
                AppSetIdLoader(this@AppSetIdProvider).load()
            }
        } else {
            cachedInfo
        }
    }

    private companion object {
        private fun isAppSetIdAvailable(context: Context): Boolean {
            return try {
                // The class check runs first, so Play services is not queried when the AppSet
                // library is absent.
                ClassAvailability.isClassAvailable("com.google.android.gms.appset.AppSet") &&
                    GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            } catch (e: Throwable) {
                ErrorLogger.CORE.debug {
                    "ASID is not available, cause: $e"
                }
                false
            }
        }
    }
}
