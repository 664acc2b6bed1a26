package com.braviria.internal

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * Turns HTTP responses into ServerResponses and failures into SendExceptions, and records when
 * the server last answered.
 */
internal class ResponseFactory(private val networkStats: SharedPrefsStore) {

    suspend fun create(message: ServerMessage, response: HttpResponse): ServerResponse {
        LastClientTimestampWriter(networkStats, System.currentTimeMillis())()
        if (!response.status.isSuccess() && !message.acceptsAnyStatusCode) {
            throw SendException(response.status.value, "Unexpected response status: ${response.status}")
        }
        return ServerResponse(response)
    }

    fun toSendException(cause: Exception): SendException = when (cause) {
        is SendException -> cause
        is ResponseException -> SendException(cause.response.status.value, cause.message, cause)
        else -> SendException(0, cause.message ?: cause.toString(), cause)
    }

    /** Network errors, timeouts, server errors and throttling may pass on a later attempt. */
    fun isRetryable(message: ServerMessage, error: SendException): Boolean =
        error.code == 0 || error.code == 408 || error.code == 429 || error.code >= 500
}
