/*
 * Records an ad view for a bid and then marks its start on disk. createSignal first tracks an
 * "ad_view" event, then creates an empty "ads_start_signal" file in the bid's folder under the ads
 * directory and logs the outcome.
 */
package com.braviria.internal

import java.io.File

internal class AdViewStartSignalCreator(
    private val adStart: AdMarkup,
    private val eventData: Extras,
    private val store: AdsPrefetcher
) {

    fun createSignal() {
        val bidId = adStart.bidId
        // The copy replaces the extras' payload with the markup's, so the event reports the
        // markup's payload.
        val r = eventData.copy(
            serverPayload = adStart.serverPayload
        )
        val eventTracker = store.eventTracker
        val args = mutableMapOf<String, Any>(
            "idBid" to bidId
        )
        r.isHardwareAccelerated?.let { hardwareAcceleration ->
            args["deviceAppHardwareAcceleration"] = hardwareAcceleration
        }
        r.serverPayload?.let { args["serverPayload"] = it.jsonToMap() }
        eventTracker.track(EventRecord("ad_view", args))

        try {
            val adsDir = store.adsDir
            val bidDir = File(adsDir, bidId)
            val startSignalFile = File(bidDir, "ads_start_signal")
            // createNewFile returns false if the file already exists, so a repeat call just logs
            // false; a missing bid folder throws and lands in the catch.
            val signalCreated = startSignalFile.createNewFile()
            ErrorLogger.ADS.log { signalCreatedMessage(signalCreated, bidId) }
        } catch (e: Exception) {
            ErrorLogger.ADS.logError(e) { couldNotCreateSignalMessage(bidId) }
        }
    }

    companion object {
        private fun couldNotCreateSignalMessage(
            bidId: String
        ): String = "Couldn't create ad start signal for $bidId"

        private fun signalCreatedMessage(
            signalCreated: Boolean,
            bidId: String
        ): String = "ad start signal was created $signalCreated for $bidId"
    }
}
