/*
 * Downloads URLs to files and prepares GET requests with per-call retry and timeout. download runs
 * a DownloadTask on the IO dispatcher and shares a flag with it, so a failure can remove the
 * destination file. fetch builds a request that expects success and retries any non-2xx response
 * or exception up to maxRetries times with no delay.
 */
package com.braviria.internal

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRetryDelayContext
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.retry
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import java.io.File
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

internal class FileDownloader(private val httpClient: HttpClient) {
    suspend fun download(
        url: URL,
        destinationFile: File,
        maxRetries: Int,
        timeoutMillis: Long
    ) {
        // The task receives this flag; on failure the destination is deleted only if the flag is
        // true.
        val downloadedFlag = Ref.BooleanRef()

        try {
            withContext(MainThreads.ioDispatcher.value) {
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
            if (downloadedFlag.element && destinationFile.exists()) {
                FileUtils.deleteFile(destinationFile)
            }

            // Cancellation and DownloadException pass through unchanged so coroutine cancellation
            // keeps working; any other exception is wrapped with the URL.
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
    ) = httpClient.prepareGet(url) { configurePrepareGet(timeoutMillis, maxRetries, this) }

    companion object {
        /**
         * Always zero, so retries fire back to back.
         */
        private fun retryDelayMillis(context: HttpRetryDelayContext, retryCount: Int): Long = 0

        private fun configureRetry(maxRetries: Int, retry: HttpRequestRetryConfig) {
            retry.maxRetries = maxRetries
            retry.retryIf { request, response -> shouldRetryResponse(this, request, response) }
            retry.retryOnExceptionIf { request, cause -> shouldRetryOnException(this, request, cause) }
            retry.delayMillis { retryCount -> retryDelayMillis(this, retryCount) }
        }

        private fun configurePrepareGet(
            timeoutMillis: Long,
            maxRetries: Int,
            request: HttpRequestBuilder
        ) {
            // With expectSuccess, a non-2xx response still present after the retries are spent is
            // thrown as an exception.
            request.expectSuccess = true
            // Only the request and connect timeouts are set here; the socket timeout falls back to
            // the client-wide 30 seconds.
            request.timeout { configureTimeout(timeoutMillis, this) }
            // With maxRetries 2, a request can be sent up to three times: the first try plus two
            // retries.
            request.retry { configureRetry(maxRetries, this) }
        }

        private fun configureTimeout(timeoutMillis: Long, timeouts: HttpTimeoutConfig) {
            timeouts.requestTimeoutMillis = timeoutMillis
            timeouts.connectTimeoutMillis = timeoutMillis
        }

        private fun shouldRetryResponse(
            context: HttpRetryShouldRetryContext,
            request: HttpRequest,
            response: HttpResponse
        ): Boolean = !response.status.isSuccess()

        private fun shouldRetryOnException(
            context: HttpRetryShouldRetryContext,
            request: HttpRequestBuilder,
            cause: Throwable
        ): Boolean = cause is Exception
    }
}
