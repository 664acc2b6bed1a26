/*
 * Builds the ad manager and the shared Ktor HTTP client. createHttpClient wires a CIO engine with
 * logging to the SDK's NETWORK log, default request retry, and 30-second request, connect and
 * socket timeouts.
 */
package com.braviria.internal

import android.content.res.AssetManager
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingFormat
import java.io.File

internal object AdsComponentFactory {

    @JvmStatic
    fun createAdsManager(
        defaultAdsDir: File,
        eventTracker: EventTracker,
        assetsManger: AssetManager,
        fileLoader: FileDownloader
    ): AdsManager {
        // The directory is wrapped in a lambda that always returns the same File passed in here.
        return AdsManager(
            defaultAdsDirectory = { defaultAdsDir },
            eventTracker = eventTracker,
            assetsManger = assetsManger,
            fileLoader = fileLoader
        )
    }

    @JvmStatic
    fun createHttpClient(): HttpClient {
        return HttpClient(CIO, ::configureHttpClient)
    }

    private fun configureHttpClient(config: HttpClientConfig<*>) {
        // HTTP traffic goes to the SDK's NETWORK log while any log sink is enabled.
        config.install(Logging) {
            logger = object : Logger {
                override fun log(message: String) = ErrorLogger.NETWORK.log { message }
            }
            level = LogLevel.ALL
            format = LoggingFormat.OkHttp
            // The filter is checked for each call, so toggling CompositeLogger at run time turns
            // HTTP logging on or off without rebuilding the client.
            filter { CompositeLogger.isEnabled() }
        }
        // Installed with no settings, so Ktor's default retry policy applies unless a request
        // overrides it, as FileDownloader.fetch does.
        config.install(HttpRequestRetry)
        config.install(HttpTimeout, ::configureTimeouts)
    }

    private fun configureTimeouts(timeouts: HttpTimeoutConfig) {
        val timeoutMillis = 30_000L
        timeouts.requestTimeoutMillis = timeoutMillis
        timeouts.connectTimeoutMillis = timeoutMillis
        timeouts.socketTimeoutMillis = timeoutMillis
    }
}
