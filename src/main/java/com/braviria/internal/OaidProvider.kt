/*
 * Supplies an OAID-based ad ID when the Huawei identifier client class is present and Huawei
 * Mobile Services report availability. That check runs once, lazily, and its result is memoized.
 * loadInfo runs RequestOaidAction on the IO dispatcher only while nothing is cached; otherwise it
 * returns the cache as is. id and the tracking flag read the cache directly, so they stay null and
 * true until a load stores a result.
 */
package com.braviria.internal

import android.content.Context
import com.huawei.hms.api.HuaweiApiAvailability
import kotlinx.coroutines.withContext

internal class OaidProvider(internal val context: Context) : AdIdProvider {

    override val isAvailable: Boolean
        get() = isHuaweiAvailableLazy.value

    override val id: String?
        get() = cachedInfo?.id

    override val isLimitAdTrackingEnabled: Boolean
        get() = cachedInfo?.limitAdTracking ?: true

    private val isHuaweiAvailableLazy = lazy { context.isHuaweiAvailable }

    /**
     * Volatile so a value written from the IO dispatcher is visible to readers on other threads.
     */
    @Volatile
    internal var cachedInfo: AdIdInfo? = null

    override suspend fun loadInfo(): AdIdInfo? {
        return if (isHuaweiAvailableLazy.value && cachedInfo == null) {
            withContext(MainThreads.ioDispatcher.value) {
                RequestOaidAction(this@OaidProvider).request()
            }
        } else {
            cachedInfo
        }
    }

    companion object {
        fun unavailableMessage(e: Throwable) = "OAID is not available, cause: $e"

        private val Context.isHuaweiAvailable: Boolean
            get() = try {
                ClassAvailability.isClassAvailable("com.huawei.hms.ads.identifier.AdvertisingIdClient") &&
                    HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == 0
            } catch (e: Throwable) {
                ErrorLogger.CORE.warn { unavailableMessage(e) }
                false
            }
    }
}
