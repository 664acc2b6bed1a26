/*
 * Removes the cached ad for one bid id by running RemoveAdAction against the ads center's
 * prefetcher on the IO dispatcher.
 */
package com.braviria.internal

import kotlinx.coroutines.withContext

internal class AdCacheCleaner(
    private val adsCenter: AdsCenter,
    private val bidId: String
) {

    suspend fun clean() {
        try {
            val repository = adsCenter.prefetcher
            withContext(MainThreads.ioDispatcher.value) {
                RemoveAdAction(repository, bidId)
            }
        } catch (ex: Exception) {
            // Failures are only logged with the bid id, never thrown to the caller.
            ErrorLogger.ADS.logError(ex) { buildDeleteFailureMessage(bidId) }
        }
    }

    private companion object {
        private fun buildDeleteFailureMessage(path: String): String {
            return "Couldn't delete advertising cache: $path"
        }
    }
}
