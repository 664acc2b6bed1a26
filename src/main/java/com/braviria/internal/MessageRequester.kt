/*
 * Sends one server message over Ktor. The message is enriched and prepared, then built into a
 * request that the caller can adjust through block. The request is executed, and the result is
 * wrapped in a ServerResponse built from the original message. Any exception is logged and
 * converted by the response factory. It is then reported to the error listener and rethrown in its
 * converted form.
 */
package com.braviria.internal

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement

internal class MessageRequester(
    private val httpClient: HttpClient,
    private val enricher: MessageEnricher,
    private val requestFactory: RequestFactory,
    private val responseFactory: ResponseFactory,
    private val onErrorDetectListener: ErrorDetectListener,
) {

    internal suspend fun sendRequest(
        serverMessage: ServerMessage,
        block: HttpRequestBuilder.() -> Unit = {}
    ): ServerResponse {
        // Set once preparation succeeds, so the listener sees the prepared message, while earlier
        // failures report the original one.
        var currentServerMessage: ServerMessage? = null
        return try {
            val enrichedMessage = enricher.enrich(serverMessage)
            val preparedMessage = enricher.prepare(enrichedMessage)
            currentServerMessage = preparedMessage
            val request = requestFactory.createRequest(preparedMessage)
            request.block()
            val response = HttpStatement(request, httpClient).execute()
            responseFactory.create(serverMessage, response)
        } catch (e: Exception) {
            ErrorLogger.NETWORK.log(e) { messageRequestErrorMessage() }
            val convertedException = responseFactory.toSendException(e)
            onErrorDetectListener(currentServerMessage ?: serverMessage, convertedException)
            throw convertedException
        }
    }

    private fun messageRequestErrorMessage() = "Couldn't make message request"
}
