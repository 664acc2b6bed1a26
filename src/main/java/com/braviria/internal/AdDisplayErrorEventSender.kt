/*
 * Sends one "error_ad_display" event through the prefetcher's event tracker with the bid id, the
 * error's code and message, and whichever of hardware acceleration, parsed server payload and URL
 * the extras hold.
 */
package com.braviria.internal

import com.braviria.ads.AptError

internal class AdDisplayErrorEventSender(
    private val store: AdsPrefetcher,
    private val bidId: String,
    private val error: AptError,
    private val adData: Extras
) {

    fun sendError() {
        val args = mutableMapOf<String, Any>(
            "idBid" to bidId,
            "errorCode" to error.code,
            "errorReason" to error.message.orEmpty()
        )

        adData.isHardwareAccelerated?.let { hardwareAcceleration ->
            args["deviceAppHardwareAcceleration"] = hardwareAcceleration
        }

        adData.serverPayload?.let { args["serverPayload"] = it.jsonToMap() }
        adData.url?.let { args["url"] = it }
        store.eventTracker.track(EventRecord("error_ad_display", args))
    }
}
