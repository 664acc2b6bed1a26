/*
 * Deletes the prefetch directory, logging and returning early when it does not exist. A completed
 * adsJob is first replaced with a fresh Job. A failed deletion throws IllegalStateException.
 */
package com.braviria.internal

import kotlinx.coroutines.Job

internal class PrefetchDirCleaner(private val cache: AdsPrefetcher) {

    fun clean() {
        if (!cache.prefetchDir.exists()) {
            ErrorLogger.CORE.log { emptyDirMessage() }
            return
        }

        if (cache.adsJob.isCompleted) {
            cache.adsJob = Job()
        }

        if (!FileUtils.deleteDirectory(cache.prefetchDir)) {
            throw IllegalStateException("Couldn't clear prefetch dir.")
        }
    }

    private fun emptyDirMessage() = "Prefetch dir is empty."
}
