/*
 * Reads the advertising ID and the limit-ad-tracking flag from secure settings, stores them on the
 * owning provider and returns that cached value; any exception is logged and yields null.
 */
package com.braviria.internal

import android.provider.Settings
import kotlinx.coroutines.CoroutineScope

internal class AfidFetchLambda(private val owner: AfidProvider) {

    suspend operator fun invoke(scope: CoroutineScope): AdIdInfo? = try {
        val contentResolver = owner.context.contentResolver
        // A missing ID setting becomes an empty string, not null.
        val id = Settings.Secure.getString(contentResolver, "advertising_id").orEmpty()
        // getInt without a default throws when the key is absent, which lands in the catch.
        val limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 1

        owner.cachedInfo = AdIdInfo(limitAdTracking, id)

        owner.cachedInfo
    } catch (e: Exception) {
        ErrorLogger.CORE.error(e, Companion::afidFailureMessage)
        null
    }

    companion object {

        private fun afidFailureMessage() = "Couldn't request AFID"
    }
}
