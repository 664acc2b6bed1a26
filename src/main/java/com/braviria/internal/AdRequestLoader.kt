package com.braviria.internal

import com.braviria.ads.AdRequest
import com.braviria.internal.ads.AdSystem
import com.braviria.internal.utils.*

/**
 * Requests an ad from the server for [placement] using the options of [adRequest].
 *
 * @param adRequest optional parameters specifying per-request options
 * @param placement the ad format to load
 * @param sdkHolder dependencies holder
 */
internal class AdRequestLoader(
    private val adRequest: AdRequest?,
    private val placement: AdType,
    private val sdkHolder: AdsPrefetcher
) {
    // With a null adRequest the message still goes out, using network APP and no extra params.
    // Returns the parsed response body.
    internal suspend fun load(): Any? {
        // Use explicitly set network or APP as fallback
        val network = adRequest?.mediationNetwork ?: AdSystem.APP

        // Construct server message for the request
        val message = ServerMessages.adMessage(network, placement) {
            applyAdRequestParams(adRequest, this)
        }
        val response = MessageRequester.send(sdkHolder.restClient, message)
        return response.parseBody()
    }

    companion object {
        /**
         * Only non-null fields are written, so any omitted key is simply absent from params.
         * adUnitId and bidResponse are also skipped when empty.
         */
        private fun applyAdRequestParams(request: AdRequest?, builder: MessageBuilder) {
            if (request != null) {
                request.width?.let {
                    // width and height are sent as Int, and bidExpirationMillis below as Long.
                    builder.params["width"] = it.toInt()
                }
            }
            if (request != null) {
                request.height?.let {
                    builder.params["height"] = it.toInt()
                }
            }
            if (request != null) {
                request.placement?.let {
                    // The server key names differ from the field names, for example auctionId is
                    // sent as idAuction.
                    builder.params["adPlacement"] = it
                }
            }
            if (request != null) {
                request.instanceName?.let {
                    builder.params["instanceName"] = it
                }
            }
            if (request != null) {
                request.auctionId?.let {
                    builder.params["idAuction"] = it
                }
            }
            if (request != null) {
                request.bidExpirationMillis?.let {
                    builder.params["bidExpirationMillis"] = it.toLong()
                }
            }
            if (request != null) {
                request.isHardwareAccelerated?.let {
                    builder.params["deviceAppHardwareAcceleration"] = it
                }
            }
            if (request != null) {
                request.adUnitId?.takeIf { it.isNotEmpty() }?.let {
                    builder.params["idAdUnit"] = it
                }
            }
            if (request != null) {
                request.bidResponse?.takeIf { it.isNotEmpty() }?.let {
                    builder.params["bidResponse"] = it
                }
            }
        }
    }
}
