/*
 * Asks the ads center's prefetcher to prefetch ads; any exception is logged under the ADS logger
 * and not rethrown.
 */
package com.braviria.internal

internal class DeleteUnconsumedCoroutine(private val repository: AdsCenter) {
    suspend operator fun invoke() {
        try {
            repository.prefetcher.prefetchAds()
        } catch (e: Exception) {
            ErrorLogger.ADS.error(e) { "Couldn't delete unconsumed adverts" }
        }
    }
}
