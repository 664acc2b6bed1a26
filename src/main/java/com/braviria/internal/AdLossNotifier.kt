/*
 * Reports a lost bid. It first tracks an "ad_loss" event with the bid id and, when present, the
 * server payload, then launches one URL message per loss notification on the sending queue.
 */
package com.braviria.internal

import java.net.URL
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class AdLossNotifier(
    private val owner: AdsPrefetcher,
    private val bidId: String,
    private val serverPayload: JSONObject?,
    private val losses: List<LossNotification>,
    private val lossReason: BidInfo
) {
    fun notifyLoss() {
        val payload = bidId
        val root = serverPayload
        val params = mutableMapOf<String, Any>("idBid" to payload)
        if (root != null) {
            params["serverPayload"] = root.jsonToMap()
        }

        owner.eventTracker.track(EventRecord("ad_loss", params = params))
        for (response in losses) {
            // Each [LOSS_REASON] placeholder becomes the reason code, e.g. code 3 turns
            // ...?r=[LOSS_REASON] into ...?r=3.
            val urlString = response.url.toString().replace("[LOSS_REASON]", "${lossReason.code}")
            val url = URL(urlString)
            val message = ServerMessages.urlMessage(url) { applyResponse(response, this) }
            owner.sendingQueue.launch { ExecuteJob(owner.sendingQueue, message).run() }
        }
    }

    companion object {
        private fun applyResponse(response: LossNotification, builder: MessageBuilder) {
            // Only notifications not marked skipped accept any status code.
            builder.acceptsAnyStatusCode = !response.isSkipped
            builder.maxAttempts = response.maxAttempts
        }
    }
}
