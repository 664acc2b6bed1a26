package com.braviria.internal

import kotlinx.coroutines.withContext

internal class AdCacheCleaner(
    private val cacheManager: AdsCenter,
    private val cachePath: String
) {

    suspend fun clean() {
        // Failures from the repository or the removal are logged and swallowed, so clean() does
        // not rethrow an Exception.
        try {
            val repository = cacheManager.prefetcher
            withContext(MainThreads.ioDispatcher.value) {
                RemoveAdAction(repository, cachePath)
            }
        } catch (ex: Exception) {
            ErrorLogger.ADS.logError(ex) { buildDeleteFailureMessage(cachePath) }
        }
    }

    private companion object {
        private fun buildDeleteFailureMessage(path: String): String {
            return "Couldn't delete advertising cache: $path"
        }
    }
}
