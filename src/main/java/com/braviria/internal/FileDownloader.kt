package com.braviria.internal

import g3.c_2
import java.io.File
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.CancellationException
import k4.i_2
import kotlin.jvm.internal.Ref
import m3.a1
import m3.m0_2
import m3.p0_2
import m3.r0
import m3.t_2
import m3.u0
import m3.x0
import p3.a_2
import p3.d_2
import p3.f_2
import t3.d0_2

class FileDownloader(private val httpClient: c_2) {
    suspend fun download(
        url: URL,
        destinationFile: File,
        maxRetries: Int,
        timeoutMillis: Long
    ) {
        // Shared with DownloadTask. The destination file is deleted on failure only if the task
        // set this flag.
        val downloadedFlag = Ref.BooleanRef()

        try {
            i_2.g(MainThreads.ioDispatcher.value) {
                DownloadTask(
                    destinationFile = destinationFile,
                    downloadedFlag = downloadedFlag,
                    downloader = this@FileDownloader,
                    url = url,
                    maxRetries = maxRetries,
                    timeoutMillis = timeoutMillis
                ).download()
            }
        } catch (ex: Exception) {
            // Cleanup runs before rethrowing, so a partial file is removed even when the download
            // is cancelled.
            if (downloadedFlag.element && destinationFile.exists()) {
                FileUtils.deleteFile(destinationFile)
            }

            // Cancellation and errors already wrapped pass through unchanged. Any other exception
            // is wrapped with the URL.
            if (ex is CancellationException || ex is DownloadException) {
                throw ex
            }
            throw DownloadException(url.toString(), ex)
        }
    }

    @Throws(URISyntaxException::class)
    suspend fun fetch(
        url: URL,
        maxRetries: Int,
        timeoutMillis: Long
    ) = a_2.a(httpClient, url) { configurePrepareGet(timeoutMillis, maxRetries, this) }

    companion object {
        /**
         * Returns zero for every retry count, so retries are never spaced apart.
         */
        private fun retryDelayMillis(context: r0, retryCount: Int): Long = 0

        private fun configureRetry(maxRetries: Int, retry: m0_2) {
            retry.F(maxRetries)
            retry.v { request, response -> shouldRetryResponse(this, request, response) }
            retry.A { request, cause -> shouldRetryOnException(this, request, cause) }
            retry.g { retryCount -> retryDelayMillis(this, retryCount) }
        }

        private fun configurePrepareGet(
            timeoutMillis: Long,
            maxRetries: Int,
            block: f_2
        ) {
            t_2.l(block, true)
            a1.o(block) { configureTimeout(timeoutMillis, this) }
            p0_2.v(block) { configureRetry(maxRetries, this) }
        }

        private fun configureTimeout(timeoutMillis: Long, timeouts: x0) {
            timeouts.e(timeoutMillis)
            timeouts.f(timeoutMillis)
        }

        private fun shouldRetryResponse(
            uob: u0,
            request: d_2,
            response: q3.c_2
        ): Boolean = !d0_2.b(response.e())

        private fun shouldRetryOnException(
            uob: u0,
            request: f_2,
            cause: Throwable
        ): Boolean = cause is Exception
    }
}
