/*
 * Turns a ServerMessage into a Ktor HttpRequestBuilder. A CUSTOM_URL message uses its own URL; any
 * other message gets a URL built from the config's base URL, base path and the message path. GET
 * params are appended to the query and POST params become a JSON body. A User-Agent header comes
 * from DeviceInfo, and an optional timeout sets the request, connect and socket limits to the same
 * value.
 */
package com.braviria.internal

import android.net.Uri
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import java.net.URL
import org.json.JSONObject

internal class RequestFactory(
    private val config: AdConfig,
    private val device: DeviceInfo
) {
    /**
     * Strips leading and trailing slashes so joined segments never contain doubled separators;
     * "/v1/" becomes "v1".
     */
    private val slashTrimRegex = "^/+|/+$".toRegex()

    init {
        "/+$".toRegex()
    }

    fun createRequest(message: ServerMessage): HttpRequestBuilder {
        return request { buildRequest(message, this) }
    }

    private fun buildRequest(message: ServerMessage, request: HttpRequestBuilder) {
        val urlBuilder = request.url
        val url = when (message.type) {
            ServerMessageType.CUSTOM_URL -> {
                // CUSTOM_URL requires url to be set; a null value throws here.
                val customUrl = message.url!!
                appendQueryParams(customUrl, message)
            }

            else -> {
                var host = this.config.baseUrl()
                if (!host.startsWith("http://") && !host.startsWith("https://")) {
                    host = "https://$host"
                }

                val basePath = this.config.basePath()
                // Non-custom messages must carry a path; a null path fails this cast.
                val path = message.path as String
                val fullUrl = Uri.parse(host).buildUpon().appendEncodedPath(slashTrimRegex.replace(basePath, "")).appendEncodedPath(slashTrimRegex.replace(path, "")).build().toString()
                appendQueryParams(URL(fullUrl), message)
            }
        }

        urlBuilder.takeFrom(url)
        val method = message.method
        // Converts the SDK's own HttpMethod to Ktor's by its name.
        request.method = HttpMethod(method.toString())
        request.headers {
            addDeviceHeaders(this)
        }
        // A JSON body is sent only for POST with non-empty postParams. For other methods
        // postParams are ignored.
        val rawBody = if (message.method == com.braviria.internal.HttpMethod.POST && message.postParams.isNotEmpty()) {
            JSONObject(message.postParams.toMap()).toString()
        } else {
            null
        }

        if (rawBody != null) {
            request.setBody(rawBody)
            request.contentType(ContentType.Application.Json)
        }

        val timeout = message.timeout
        if (timeout != null) {
            val longValue = timeout.toLong()
            request.timeout { applyTimeout(longValue, this) }
        }
    }

    private fun addDeviceHeaders(headers: HeadersBuilder) {
        headers.append(HttpHeaders.UserAgent, this.device.userAgent())
    }

    companion object {
        /**
         * Returns url unchanged when there are no GET params. Otherwise the encoded params are
         * joined with "?" when there is no query, with "&" after an existing query, and with
         * nothing when the query already ends in "&". For example, "…/load?a=1" plus b=2 becomes
         * "…/load?a=1&b=2".
         */
        private fun appendQueryParams(url: URL, message: ServerMessage): URL {
            return if (message.getParams.isEmpty()) {
                url
            } else {
                val uriBuilder = Uri.parse(url.toString())
                val query = uriBuilder.encodedQuery
                val querySeparator = if (query != null && query.isNotEmpty()) {
                    if (query.endsWith("&")) "" else "&"
                } else {
                    "?"
                }

                val queryString = QueryEncoder.encode(message.getParams, null)
                URL("${uriBuilder}$querySeparator${queryString}")
            }
        }

        /**
         * A single value limits all three phases; 5000 gives 5000 ms for each.
         */
        private fun applyTimeout(timeout: Long, builder: HttpTimeoutConfig) {
            builder.requestTimeoutMillis = timeout
            builder.connectTimeoutMillis = timeout
            builder.socketTimeoutMillis = timeout
        }
    }
}
