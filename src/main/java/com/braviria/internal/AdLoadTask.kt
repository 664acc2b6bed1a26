/*
 * Loads one ad of a given type for a request by running LoadAdAction against the prefetcher on the
 * IO dispatcher, then reports the outcome once through the callback: markup with a null error on
 * success, or null markup with an AptError on failure.
 */
package com.braviria.internal

import com.braviria.ads.AdRequest
import com.braviria.ads.AptError
import kotlinx.coroutines.withContext

internal class AdLoadTask(
    private val adsCenter: AdsCenter,
    private val adType: AdType,
    private val request: AdRequest,
    private val callback: (AdMarkup?, AptError?) -> Unit
) {

    suspend fun load() {
        try {
            val repository = adsCenter.prefetcher
            val adInfo = withContext(MainThreads.ioDispatcher.value) {
                LoadAdAction(request, adType, repository)
            }
            // withContext has returned to the caller's dispatcher by now, so the callback runs
            // there rather than on the IO dispatcher.
            callback(adInfo, null)
        } catch (ex: Exception) {
            ErrorLogger.ADS.logError(ex) { buildLoadFailedMessage() }
            // An AptError is passed on as is, an AptError in the direct cause is unwrapped, and
            // anything else is wrapped in ThrowableSdkException.
            val error = when {
                ex is AptError -> ex
                ex.cause is AptError -> ex.cause as AptError
                else -> ThrowableSdkException(ex.message ?: ex.toString(), ex)
            }
            callback(null, error)
        }
    }

    private companion object {
        private fun buildLoadFailedMessage(): String {
            return "Couldn't load advertising"
        }
    }
}
