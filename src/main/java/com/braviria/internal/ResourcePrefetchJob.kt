/*
 * Runs the owner's prefetcher if its data is stale, and logs any Exception instead of letting it
 * reach the caller.
 */
package com.braviria.internal

internal class ResourcePrefetchJob(private val owner: AdsCenter) {
    suspend operator fun invoke() {
        try {
            owner.prefetcher.prefetchIfStale()
        } catch (e: Exception) {
            ErrorLogger.ADS.log(e) { "Couldn't prefetch resources" }
        }
    }
}
