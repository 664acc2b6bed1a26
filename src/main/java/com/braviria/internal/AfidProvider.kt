/*
 * Reads the advertising ID and limit-ad-tracking flag from Android secure settings and caches them
 * in cachedInfo, which the id and isLimitAdTrackingEnabled getters read. Availability is probed
 * once, on first use, by reading both settings. loadInfo reads them on the IO dispatcher only when
 * they are available and nothing is cached; otherwise it returns the cache, which may be null.
 */
package com.braviria.internal

import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.withContext

/**
 * Provides the AFID from the secure settings and keeps the loaded value.
 */
internal class AfidProvider(val context: Context) : AdIdProvider {

    /**
     * Written on the IO dispatcher and read by the getters from other threads.
     */
    @Volatile
    internal var cachedInfo: AdIdInfo? = null

    private val available by lazy {
        isAdIdAvailable(context)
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
                try {
                    val contentResolver = context.contentResolver
                    val id = Settings.Secure.getString(contentResolver, "advertising_id")
                    val limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking")
                    // A stored flag of 1 maps to true, and a null ID becomes an empty string.
                    AdIdInfo(limitAdTracking == 1, id.orEmpty()).also { cachedInfo = it }
                } catch (e: Exception) {
                    ErrorLogger.CORE.debug { "AFID is not available, cause: $e" }
                    // The cache stays empty, so a later call tries again.
                    null
                }
            }
        } else {
            cachedInfo
        }
    }

    companion object {

        private fun isAdIdAvailable(context: Context): Boolean {
            return try {
                val contentResolver = context.contentResolver
                Settings.Secure.getString(contentResolver, "advertising_id")
                // getInt without a default throws SettingNotFoundException when the key is
                // missing, and that is the only exception caught here.
                Settings.Secure.getInt(contentResolver, "limit_ad_tracking")
                true
            } catch (e: Settings.SettingNotFoundException) {
                ErrorLogger.CORE.debug { "AFID is not available, cause: $e" }
                false
            }
        }
    }
}
