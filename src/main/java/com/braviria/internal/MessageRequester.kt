package com.braviria.internal

internal class MessageRequester(
    private val httpClient: g3.c_2,
    private val enricher: MessageEnricher,
    private val requestFactory: RequestFactory,
    private val responseFactory: ResponseFactory,
    private val onErrorDetectListener: ErrorDetectListener,
) {

    internal suspend fun sendRequest(
        serverMessage: ServerMessage,
        block: p3.f_2.() -> Unit = {}
    ): Any? {
        // Declared outside the try so the catch reports the prepared message once preparation
        // succeeded, and the original one otherwise.
        var currentServerMessage: ServerMessage? = null
        return try {
            val enrichedMessage = enricher.enrich(serverMessage)
            currentServerMessage = MessageEnricher.prepare(enrichedMessage)
            val request = requestFactory.createRequest(currentServerMessage)
            request.block()
            val response = q3.g(request, httpClient).b()
            // The response is parsed against the original message, not the prepared one.
            responseFactory.parse(serverMessage, response)
        } catch (e: Exception) {
            LogTag.NETWORK.log(e) { messageRequestErrorMessage() }
            val convertedException = responseFactory.toSendException(e)
            onErrorDetectListener(currentServerMessage ?: serverMessage, convertedException)
            // Rethrows the same converted exception the listener received.
            throw convertedException
        }
    }

    private fun messageRequestErrorMessage() = "Couldn't make message request"
}
