/*
 * Keeps outgoing server messages in a persistent store and sends them in the order readMessages
 * returns their keys. addToQueue enriches a message and stores it. processQueue skips messages
 * whose retry time has not come, sends the rest, and removes each one that succeeds. Successful
 * replies go to responseFlow. Retryable failures are rewritten with a higher attempt count, and
 * other failures are removed and sent to errorFlow. queueThread runs LockedWaitLoop, and other
 * threads can set the volatile background fields while it runs.
 */
package com.braviria.internal

import com.braviria.internal.ErrorLogger.NETWORK
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.isSuccess
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class SendingQueue(
    private val deviceInfo: DeviceInfo,
    private val httpClient: HttpClient,
    private val enricher: MessageEnricher,
    private val requestFactory: RequestFactory,
    private val responseFactory: ResponseFactory,
    internal val storage: MessageStore,
    override val coroutineContext: CoroutineContext
) : CoroutineScope {
    @Volatile
    var backgroundSince = 0L

    /**
     * Both flows are created on first use. A replay of one lets a late collector still see the
     * most recent response or error.
     */
    private val _responseFlow = lazy {
        MutableSharedFlow<Pair<ServerMessage, Any?>>(
            replay = 1,
            extraBufferCapacity = 10
        )
    }
    private val _errorFlow = lazy {
        MutableSharedFlow<Pair<ServerMessage, Throwable>>(
            replay = 1,
            extraBufferCapacity = 10
        )
    }

    val errorFlow by lazy { _errorFlow.value.asSharedFlow() }
    val responseFlow by lazy { _responseFlow.value.asSharedFlow() }

    suspend fun addToQueue(message: ServerMessage) {
        val enriched = enricher.enrich(message)
        // Storage work runs on the IO dispatcher. A null result from store() means the message was
        // not saved, and this is only logged, not thrown.
        val addRes = withContext(MainThreads.ioDispatcher.value) {
            MessageStoreLambda(storage, enriched).store()
        }
        addRes?.let {
            NETWORK.log { "Message was added to queue: $message" }
        } ?: NETWORK.error { "Couldn't add message to queue: $message" }
    }

    private suspend fun sendMessage(
        message: ServerMessage,
        configRequest: HttpRequestBuilder.() -> Unit = {}
    ): ServerResponse {

        // Any failure here, including one from enrichment or request building, is logged and
        // rethrown as whatever toSendException makes of it.
        try {
            val enriched = enricher.prepare(message)
            val request = requestFactory.createRequest(enriched)
            configRequest(request)
            val executor = HttpStatement(request, httpClient)
            val response = executor.execute()
            return responseFactory.create(message, response)
        } catch (cause: Exception) {
            NETWORK.error(cause) { "Couldn't make message request" }
            throw responseFactory.toSendException(cause)
        }
    }

    private suspend fun handleError(messageId: String, message: ServerMessage, cause: Exception) {
        val sendException = responseFactory.toSendException(cause)

        // A retryable failure keeps the message only while attempts remain. For example, with
        // failedAttempts 2 and maxAttempts 3, retry becomes 3, which is not below 3, so the
        // message is removed and the error is emitted.
        if (responseFactory.isRetryable(message, sendException)) {
            val retry = message.failedAttempts + 1
            val maxRetries = message.maxAttempts
            if (retry < maxRetries) {
                val updated = MessageBuilder(message).apply {
                    failedAttempts = retry
                    lastSendTime = System.currentTimeMillis()
                }

                withContext(MainThreads.ioDispatcher.value) {
                    CachedFileVerifier(storage, messageId, ServerMessage(updated)).verify()
                }
                return
            }
        }

        storage.removeMessage(messageId)

        _errorFlow.value.emit(Pair(message, sendException))
    }

    internal suspend fun processQueue() {
        val current = System.currentTimeMillis()
        // Once the app has been in the background for at least 15 seconds, nothing is sent. During
        // the first 15 seconds, sending still proceeds.
        if (inBackground && current - backgroundSince >= MIN_SEND_INTERVAL) {
            return
        }

        if (!deviceInfo.isConnected()) {
            NETWORK.log {
                "Couldn't send data, cause: no internet connection"
            }
            return
        }

        val messages = withContext(MainThreads.ioDispatcher.value) {
            storage.readMessages()
        }

        if (messages.isEmpty()) {
            NETWORK.log {
                "Queue is empty right now."
            }
            return
        }

        for (key in messages) {
            val message = withContext(MainThreads.ioDispatcher.value) {
                storage.readMessage(key)
            }

            // A key whose message reads as null is logged and skipped, and it stays in storage.
            if(message == null) {
                NETWORK.log { "Couldn't read a message: $key." }
                continue
            }

            // A retried message waits for its own delay, or 10 minutes per previous attempt.
            if (message.failedAttempts > 0) {
                val currentTime = System.currentTimeMillis()
                // With no retryInterval and failedAttempts 2, the delay is 1,200,000 ms. A message
                // last sent at time T is held until the clock passes T + 1,200,000.
                val delay = message.retryInterval ?: (message.failedAttempts * 10 * 60 * 1000L)
                val date = message.lastSendTime + delay
                if (date >= currentTime) {
                    NETWORK.log {
                        "Message is scheduled for another time($date): $message"
                    }
                    continue
                }
            }

            try {
                val response = sendMessage(message)
                // A non-success status becomes an exception unless the message accepts any status
                // code. It then goes through handleError like a transport failure.
                if (!response.status.isSuccess() && !message.acceptsAnyStatusCode) {
                    throw IllegalStateException("This response should failed before.")
                }
                storage.removeMessage(key)
                _responseFlow.value.emit(Pair(message, response))
            } catch (e: Exception) {
                handleError(key, message, e)
            }
        }
    }

    internal val lock = ReentrantLock()
    internal val condition: Condition = lock.newCondition()

    /**
     * Runs the queue loop (LockedWaitLoop) at minimum priority, blocking its own thread.
     */
    val queueThread: Thread = Thread(::runQueue, "ExampleSendingQueueThread").apply {
        priority = Thread.MIN_PRIORITY
    }

    @Volatile
    var inBackground = false

    private fun runQueue() {
        // runBlocking keeps queueThread occupied for as long as LockedWaitLoop.run is running or
        // suspended.
        runBlocking {
            LockedWaitLoop(this@SendingQueue).run()
        }
    }

    companion object {
        private const val MIN_SEND_INTERVAL = 15_000L
    }
}
