/*
 * Reports an ad display error on the IO dispatcher. The extras are copied with url cleared and the
 * markup's server payload set, then sent with the bid id and the error. Exceptions are logged, not
 * rethrown.
 */
package com.braviria.internal

import com.braviria.ads.AptError
import kotlinx.coroutines.withContext

internal class NotifyAdDisplayError(
    private val error: AptError,
    private val adInfo: AdMarkup,
    private val service: AdsCenter,
    private val event: Extras,
) {
    suspend operator fun invoke() {
        try {
            val bidId = adInfo.bidId
            val apiPayload = adInfo.serverPayload
            val options = event.copy(url = null, serverPayload = apiPayload)
            withContext(MainThreads.ioDispatcher.value) {
                AdDisplayErrorEventSender(
                    store = service.prefetcher,
                    bidId = bidId,
                    error = error,
                    adData = options
                ).sendError()
            }
        } catch (e: Exception) {
            ErrorLogger.ADS.log(e) { logFailureMessage() }
        }
    }

    private fun logFailureMessage() = "NotifyAdDisplayError failed"
}
