package com.braviria.internal

import io.ktor.client.statement.bodyAsChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref

/** Streams one URL's body into destinationFile, with the downloader's retries and timeout. */
internal class DownloadTask(
    private val destinationFile: File,
    private val downloadedFlag: Ref.BooleanRef,
    private val downloader: FileDownloader,
    private val url: URL,
    private val maxRetries: Int,
    private val timeoutMillis: Long
) {
    suspend fun download() {
        downloader.fetch(url, maxRetries, timeoutMillis).execute { response ->
            // Set before writing, so a partly written file is removed on failure.
            downloadedFlag.element = true
            destinationFile.outputStream().use { response.bodyAsChannel().copyTo(it) }
        }
    }
}
