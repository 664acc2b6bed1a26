/*
 * Supplies the advertising ID from Google Play services and caches the first successful result.
 * loadInfo queries AdvertisingIdClient on the IO dispatcher only while Play services are usable
 * and nothing is cached yet. The getters read that cache, so until a query succeeds id is null and
 * limited tracking is reported.
 */
package com.braviria.internal

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.withContext

internal class GaidProvider(private val context: Context) : AdIdProvider {

    @Volatile
    private var advertisingInfo: AdIdInfo? = null
    /**
     * Checked once, on first use, and reused afterwards.
     */
    private val gmsAvailable by lazy { isGoogleAdsAvailable() }

    override suspend fun loadInfo(): AdIdInfo? {
        // A failed query caches nothing, so the next call tries again; when Play services are
        // unusable the result stays null.
        return if (gmsAvailable && advertisingInfo == null) withContext(MainThreads.ioDispatcher.value) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // A null id is stored as an empty string.
                val id: String = adInfo.id.orEmpty()
                val isLimitTrackEnabled: Boolean = adInfo.isLimitAdTrackingEnabled
                advertisingInfo = AdIdInfo(
                    limitAdTracking = isLimitTrackEnabled,
                    id = id
                )
                return@withContext advertisingInfo
            } catch (e: Exception) {
                ErrorLogger.CORE.error(e) { "Couldn't request GAID" }
                return@withContext null
            }
        } else {
            advertisingInfo
        }
    }

    override val isAvailable: Boolean
        get() = gmsAvailable

    override val id: String?
        get() = advertisingInfo?.id

    override val isLimitAdTrackingEnabled: Boolean
        get() = advertisingInfo?.limitAdTracking ?: true

    private fun isGoogleAdsAvailable(): Boolean {
        return try {
            ClassAvailability.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") &&
                GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            ErrorLogger.CORE.warn { "GAID is not available: cause: $e" }
            false
        }
    }
}
