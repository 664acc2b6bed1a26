package com.braviria.internal

/** After a failed load, removes what was written of the ad, so no folder is left. */
internal class CacheCleanupTask(
    private val cause: Exception,
    private val bidId: String,
    private val markup: AdMarkup,
    private val prefetcher: AdsPrefetcher
) {
    fun run() {
        try {
            RemoveAdAction(prefetcher, bidId)
        } catch (e: Exception) {
            ErrorLogger.ADS.logError(e) { "Couldn't clean the cache of $bidId after: $cause" }
        }
    }
}
