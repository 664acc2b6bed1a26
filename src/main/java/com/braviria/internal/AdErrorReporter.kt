/*
 * Reports a failed ad bid as an "error_ad_view" event through the owner's event tracker. The event
 * carries the bid id, error code and reason, plus hardware acceleration, payload and URL taken
 * from extras copied with the error's details URL and the bid payload.
 */
package com.braviria.internal

import com.braviria.ads.AptError

internal class AdErrorReporter(
    private val bid: AdMarkup,
    private val error: AptError,
    private val builder: Extras,
    private val owner: AdsPrefetcher
) {
    suspend fun report() {
        val bidId = bid.bidId
        val serverPayload = bid.serverPayload
        val errorCode = error.code
        // Throws if the error message is null, so no event is tracked for such errors.
        val errorMessage = error.message!!

        val detailedError = error as? ErrorDetailException
        val errorUrl = detailedError?.details
        val extended = builder.copy(errorUrl, serverPayload)
        val params = mutableMapOf<String, Any>(
            "idBid" to bidId,
            "errorCode" to errorCode,
            "errorReason" to errorMessage
        )
        extended.isHardwareAccelerated?.let { params["deviceAppHardwareAcceleration"] = it }
        extended.serverPayload?.let { params["serverPayload"] = it.jsonToMap() }
        extended.url?.let { params["url"] = it }

        owner.eventTracker.track(EventRecord("error_ad_view", params = params))
    }
}
