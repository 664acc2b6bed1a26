package com.braviria.internal

import java.io.File

/** Downloads one of an ad's files into its folder; names that would leave the folder are refused. */
internal class ResourceDownloadTask(
    private val item: PrefetchTarget,
    private val dir: File,
    private val prefetcher: AdsPrefetcher,
    private val maxRetries: Int,
    private val timeoutMillis: Long,
    private val bidId: String
) {
    suspend fun run() {
        val file = File(dir, item.name)
        try {
            if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                throw IllegalArgumentException("Resource name leaves the ad's folder: ${item.name}")
            }
            prefetcher.fileLoader.download(item.url, file, maxRetries, timeoutMillis)
        } catch (e: Exception) {
            throw AdvertisingDownloadException(bidId, e)
        }
    }
}
