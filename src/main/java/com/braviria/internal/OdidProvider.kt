package com.braviria.internal

import android.content.Context
import com.huawei.hms.api.HuaweiApiAvailability
import kotlinx.coroutines.withContext

internal class OdidProvider(
    private val context: Context,
) : AdIdProvider {

    /**
     * Availability is checked once, on first use, then reused.
     */
    private val available = lazy { checkAvailability(this) }

    @Volatile
    private var cachedIds: AdIdInfo? = null

    override fun isAvailable(): Boolean {
        return available.value
    }

    override suspend fun fetchIdentifiers(): AdIdInfo? {
        // Returns the cached result when unavailable or already loaded. A null result is never
        // cached, so the next call tries to load again.
        return if (!available.value || cachedIds != null) {
            cachedIds
        } else {
            withContext(MainThreads.ioDispatcher.value) {
                val loader = OdidLoader(this@OdidProvider)
                loader.load().also { cachedIds = it }
            }
        }
    }

    override fun getId(): String? {
        return cachedIds?.id
    }

    override fun isTrackingAllowed(): Boolean {
        // Tracking counts as allowed until identifiers have been fetched.
        return cachedIds?.trackingAllowed ?: true
    }

    private fun checkAvailability(provider: OdidProvider): Boolean {
        try {
            // Both the class and a result of 0 from the HMS availability check are required.
            if (
                PackageChecker.isPresent("com.huawei.hms.opendevice.OpenDevice")
                && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(provider.context)
                == 0
            ) {
                return true
            }
        } catch (e: Throwable) {
            // Any failure, including missing HMS classes, means unavailable and is logged only at
            // debug level.
            ErrorLogger.CORE.logDebug { "ODID is not available, cause: $e" }
        }
        return false
    }

}
