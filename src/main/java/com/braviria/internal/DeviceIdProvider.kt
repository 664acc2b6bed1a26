/*
 * Supplies an ad id from a cached OpenUDID value, and only when the MRGS service class is on the
 * classpath. loadInfo runs OpenUdidLoader on the IO dispatcher, and that loader stores its result
 * in cachedUdid. id and isLimitAdTrackingEnabled only read that cache, so they stay empty until a
 * load succeeds.
 */
package com.braviria.internal

import android.content.Context
import android.content.SharedPreferences
import kotlin.Lazy
import kotlinx.coroutines.withContext

internal class DeviceIdProvider(private val context: Context) : AdIdProvider {

    val prefs: Lazy<SharedPreferences> = lazy { openPrefs() }
    private val mrgsAvailable: Lazy<Boolean> = lazy { isMrgsInstalled() }

    /**
     * Volatile because loadInfo writes it from an IO thread while the getters may read it
     * elsewhere.
     */
    @Volatile
    var cachedUdid: AdIdInfo? = null

    override suspend fun loadInfo(): AdIdInfo? {
        if (!isAvailable) return cachedUdid

        return withContext(MainThreads.ioDispatcher.value) {
            OpenUdidLoader(this@DeviceIdProvider).load()
        }
    }

    override val isAvailable: Boolean get() {
        return mrgsAvailable.value
    }

    override val id: String? get() {
        return cachedUdid?.id
    }

    /**
     * Treated as limited until an id has been loaded.
     */
    override val isLimitAdTrackingEnabled: Boolean get() =
        cachedUdid?.limitAdTracking ?: true

    private fun openPrefs(): SharedPreferences {
        return context.getSharedPreferences("open_udid_cache", Context.MODE_PRIVATE)
    }

    private fun isMrgsInstalled(): Boolean {
        return ClassAvailability.isClassAvailable("games.my.mrgs.MRGService")
    }
}
