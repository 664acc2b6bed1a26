/*
 * Builds an ad request message for one placement, sends it through the prefetcher's REST client
 * and wraps the parsed response body as AdData. The mediation network is chosen first, then a
 * builder lambda copies per-request fields into POST parameters, and finally the send is awaited.
 * With no AdRequest, the network falls back to AdSystem.APP and no request fields are added.
 */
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
    internal suspend fun load(): AdData {
        // Use explicitly set network or APP as fallback
        val network = adRequest?.mediationNetwork ?: AdSystem.APP

        // Construct server message for the request
        val message = ServerMessages.adMessage(network, placement) {
            // Runs with the MessageBuilder as receiver, so the fields are written into this
            // message's postParams.
            applyAdRequestParams(adRequest, this)
        }
        // Suspends until the server replies; nothing here catches errors from sendRequest or
        // parseBody, so they reach the caller of load.
        val response = sdkHolder.restClient.sendRequest(message)
        return AdData(response.parseBody())
    }

    companion object {
        /**
         * Copies each non-null AdRequest field into postParams under the server's key name, for
         * example auctionId as idAuction. A null request or a null field adds nothing, and
         * adUnitId and bidResponse are also skipped when empty, so an adUnitId of "" sends no
         * idAdUnit.
         */
        private fun applyAdRequestParams(request: AdRequest?, builder: MessageBuilder) {
            if (request != null) {
                request.width?.let {
                    builder.postParams["width"] = it
                }
            }
            if (request != null) {
                request.height?.let {
                    builder.postParams["height"] = it
                }
            }
            if (request != null) {
                request.placement?.let {
                    builder.postParams["adPlacement"] = it
                }
            }
            if (request != null) {
                request.instanceName?.let {
                    builder.postParams["instanceName"] = it
                }
            }
            if (request != null) {
                request.auctionId?.let {
                    builder.postParams["idAuction"] = it
                }
            }
            if (request != null) {
                request.bidExpirationMillis?.let {
                    builder.postParams["bidExpirationMillis"] = it
                }
            }
            if (request != null) {
                request.isHardwareAccelerated?.let {
                    builder.postParams["deviceAppHardwareAcceleration"] = it
                }
            }
            if (request != null) {
                request.adUnitId?.takeIf { it.isNotEmpty() }?.let {
                    builder.postParams["idAdUnit"] = it
                }
            }
            if (request != null) {
                request.bidResponse?.takeIf { it.isNotEmpty() }?.let {
                    builder.postParams["bidResponse"] = it
                }
            }
        }
    }
}
