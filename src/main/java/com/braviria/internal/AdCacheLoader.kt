/*
 * Loads an ad's data, then builds its on-disk cache: a directory named by the bid id, seeded with
 * a copy of the prefetch directory, holding the raw JSON as data.json, plus every listed resource
 * downloaded in parallel. The returned AdMarkup carries the loaded metadata. Any failure after the
 * directory check runs cleanup and is then rethrown.
 */
package com.braviria.internal

import com.braviria.ads.AdRequest
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlin.io.FileAlreadyExistsException
import kotlin.io.NoSuchFileException

internal class AdCacheLoader(
    private val request: AdRequest,
    private val adType: AdType,
    private val resources: AdsPrefetcher
) {

    private fun copyMetadata(data: AdData, markup: AdMarkupBuilder) {
        markup.resources = data.resources
        markup.trackers = data.trackers
        markup.settings = data.settings
        markup.metadata = data.metadata
        markup.extras = data.extras
        markup.options = data.options
        markup.parameters = data.parameters
        markup.attributes = data.attributes
        markup.properties = data.properties
        markup.serverPayload = data.serverPayload
        markup.flag = data.flag
        markup.losses = data.losses
    }

    /**
     * Declared on CoroutineScope so the downloads below start as async children of the caller's
     * scope; the request load runs on the IO dispatcher before anything touches the disk.
     */
    suspend fun CoroutineScope.load(): AdMarkup {
        val data = withContext(MainThreads.ioDispatcher.value) {
            AdRequestLoader(request, adType, resources).load()
        }
        val adId = data.bidId
        val cacheDir = File(resources.adsDir, data.bidId)

        // Thrown before the try block, so an existing directory is left untouched and no cleanup
        // runs for it.
        if (cacheDir.exists()) {
            throw FileAlreadyExistsException(cacheDir, reason = "Cache is already exist for: $adId")
        }

        val cacheEntry = AdMarkup(adId, adType) {
            copyMetadata(data, it)
        }

        return try {
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw NoSuchFileException(cacheDir, reason = "Couldn't create directory for: $adId.")
            }
            if (resources.prefetchDir.exists() && !FileUtils.copyDirectory(resources.prefetchDir, cacheDir)) {
                throw NoSuchFileException(
                    resources.prefetchDir,
                    reason = "Couldn't copy prefetch resources for: $adId"
                )
            }
            File(cacheDir, "data.json").writeText(data.json.toString())
            // Falls back to 4 attempts and 120000 when the remote config or either value is
            // absent.
            val maxRetryAttempts = resources.config.remoteConfig?.maxRetryAttempts?.value ?: 4
            val requestTimeout = resources.config.remoteConfig?.requestTimeout?.value ?: 120_000L
            data.resources.map {
                async(MainThreads.ioDispatcher.value) {
                    ResourceDownloadTask(it, cacheDir, resources, maxRetryAttempts, requestTimeout, adId).run()
                }
            }.awaitAll()
            cacheEntry
        } catch (exception: Exception) {
            // NonCancellable lets cleanup finish even when the failure is a cancellation of this
            // coroutine.
            withContext(NonCancellable) {
                CacheCleanupTask(exception, adId, cacheEntry, resources).run()
            }
            throw exception
        }
    }
}
