/*
 * Downloads one prefetch target into the prefetcher's directory and records a prefetch timestamp
 * in preferences when that directory holds files. The target name is resolved against the
 * directory and skipped if it would land outside it.
 */
package com.braviria.internal

import java.io.File

internal class PrefetchDownload(
    private val item: PrefetchTarget,
    private val manager: AdsPrefetcher,
    private val retryCount: Int,
    private val timeoutMillis: Long
) {
    suspend fun run() {
        val url = item.url
        val name = item.name
        val prefDir = manager.prefetchDir
        val outputFile = File(prefDir, name)
        // A name such as ../x resolves outside prefetchDir, so that target is skipped without
        // downloading.
        if (!isInsideDir(prefDir, outputFile)) {
            return
        }

        manager.fileLoader.download(url, outputFile, retryCount, timeoutMillis)

        // The timestamp is written if any file is present, not only the one just downloaded.
        if (manager.prefetchDir.exists()) {
            val files = manager.prefetchDir.listFiles()
            if (files?.isNotEmpty() == true) {
                manager.prefsProvider.value.edit()
                    .putLong("prefetch_timestamp", System.currentTimeMillis()).apply()
            }
        }
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalFile.path
        val filePath = file.canonicalFile.path
        // The trailing separator stops a sibling like /data/prefetch2 from matching
        // /data/prefetch; the length check rejects a name like "." that resolves to the directory
        // itself.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return filePath.startsWith(prefix) && filePath.length > prefix.length
    }
}
