/*
 * Runs one loss notification: builds an AdLossNotifier from the ads center's prefetcher, the loss
 * string, advert JSON, loss list and bid info, then calls notifyLoss, logging any exception
 * instead of rethrowing.
 */
package com.braviria.internal

import org.json.JSONObject

internal class LossUrlNotifyCoroutine(
    private val prefetcher: AdsCenter,
    private val notifier: BidInfo,
    private val notifyLoss: String,
    private val deleteLoses: List<LossNotification>,
    private val advertId: JSONObject,
) {
    suspend operator fun invoke() {
        try {
            AdLossNotifier(prefetcher.prefetcher, notifyLoss, advertId, deleteLoses, notifier).notifyLoss()
        } catch (e: Exception) {
            ErrorLogger.ADS.error(e) { "NotifyLossUrl failed" }
        }
    }
}
