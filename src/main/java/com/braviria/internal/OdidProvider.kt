/*
 * Supplies the Huawei open device identifier as an AdIdProvider. Availability is checked lazily
 * and once only. It needs the OpenDevice class and a result code of 0 from Huawei Mobile Services.
 * loadInfo loads identifiers on the IO dispatcher and caches them. id and isLimitAdTrackingEnabled
 * only read that cache, so they stay null or limited until a load has finished.
 */
package com.braviria.internal

import android.content.Context
import com.huawei.hms.api.HuaweiApiAvailability
import kotlinx.coroutines.withContext

internal class OdidProvider(
    internal val context: Context,
) : AdIdProvider {

    private val available = lazy { checkAvailability(this) }

    @Volatile
    internal var cachedIds: AdIdInfo? = null

    override val isAvailable: Boolean get() {
        return available.value
    }

    override suspend fun loadInfo(): AdIdInfo? {
        // When unavailable, this returns the cache, which stays null, without loading. A cached
        // value is returned without reloading. A load that yields null leaves the cache empty, so
        // the next call tries again.
        return if (!available.value || cachedIds != null) {
            cachedIds
        } else {
            withContext(MainThreads.ioDispatcher.value) {
                val loader = OdidLoader(this@OdidProvider)
                loader.load().also { cachedIds = it }
            }
        }
    }

    override val id: String? get() {
        return cachedIds?.id
    }

    override val isLimitAdTrackingEnabled: Boolean get() {
        // Ad tracking counts as limited until identifiers have been fetched.
        return cachedIds?.limitAdTracking ?: true
    }

    /**
     * Any throwable, such as a missing HMS class, is logged and counts as unavailable.
     */
    private fun checkAvailability(provider: OdidProvider): Boolean {
        try {
            if (
                ClassAvailability.isClassAvailable("com.huawei.hms.opendevice.OpenDevice")
                && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(provider.context)
                == 0
            ) {
                return true
            }
        } catch (e: Throwable) {
            ErrorLogger.CORE.logDebug { "ODID is not available, cause: $e" }
        }
        return false
    }

}
