/*
 * Turns events and URL opens into server messages and hands each one to the sending queue as a
 * launched job, so callers return before the send finishes. Message limits come from the remote
 * config, with fixed fallbacks when the config or a value is missing. Network failures are logged.
 * For server calls and custom URLs they are also reported back as error events through the same
 * track path, when the remote config switches that on.
 */
package com.braviria.internal

import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class EventTracker(
    private val config: AdConfig,
    val sendingQueue: SendingQueue,
) : CoroutineScope {
    /**
     * The supervisor job keeps one failed child from cancelling the scope's other coroutines.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineName("EventTracker") + MainThreads.defaultDispatcher.value

    fun trackNetworkError(message: ServerMessage, error: SendException) {
        ErrorLogger.EVENT.log {
            describeNetworkError(message = message, error = error)
        }

        when (message.type) {
            ServerMessageType.SERVER -> {
                val url = message.path
                val remoteConfig = config.remoteConfig

                // A missing remote config or flag counts as off, and an empty or null path also
                // blocks the report.
                val canSend = remoteConfig?.trackServerCallErrors?.value == true
                        && !url.isNullOrEmpty()

                if (canSend) {
                    // A null error message is reported with the reason Unknown.
                    val params = mapOf(
                        "url" to url,
                        "errorCode" to error.code,
                        "errorReason" to (error.message ?: "Unknown")
                    )
                    track(EventRecord("error_server_call", params))
                }
            }

            ServerMessageType.CUSTOM_URL -> {
                val url = message.url
                val remoteConfig = config.remoteConfig

                // Unlike the server case, only a null URL blocks the report; the URL is sent in
                // its string form.
                val canSend = remoteConfig?.trackUrlOpenErrors?.value == true
                        && url != null

                if (canSend) {
                    val params = mapOf(
                        "url" to url.toString(),
                        "errorCode" to error.code,
                        "errorReason" to (error.message ?: "Unknown")
                    )
                    track(EventRecord("error_url_open", params))
                }
            }
        }
    }

    private fun describeNetworkError(message: ServerMessage, error: SendException): String =
        "EventTracker, tracked network error - message: $message; error: $error"

    private fun describeEvent(event: EventRecord): String =
        "Tracking event with name: ${event.name}, params: ${event.params}"

    fun track(event: EventRecord) {
        ErrorLogger.EVENT.log {
            describeEvent(event)
        }

        val message = ServerMessages.eventMessage(
            event = event,
            builder = { applyEventDefaults(this) }
        )

        // Launched in the queue's scope, not this tracker's, so the job's lifetime follows the
        // queue.
        sendingQueue.launch {
            ExecuteJob(sendingQueue, message).run()
        }
    }

    fun trackUrlOpen(
        url: URL,
        followRedirects: Boolean,
        timeout: Int
    ) {
        val message = ServerMessages.urlMessage(
            url = url,
            builder = { applyUrlDefaults(followRedirects, timeout, this) }
        )

        sendingQueue.launch {
            ExecuteJob(sendingQueue, message).run()
        }
    }

    /**
     * Fallbacks apply per value: with no remote config, a message gets a 60,000 timeout, 100
     * attempts and a 120,000 retry interval.
     */
    private fun applyEventDefaults(builder: MessageBuilder) {
        val remoteConfig = config.remoteConfig
        builder.apply {
            timeout = remoteConfig?.eventTimeout?.value
                ?: 60_000L
            maxAttempts = remoteConfig?.eventLimit?.value ?: 100
            retryInterval = remoteConfig?.eventRetryTimeout?.value
                ?: 120_000L
        }
    }

    private fun applyUrlDefaults(
        followRedirects: Boolean,
        timeout: Int,
        builder: MessageBuilder,
    ) {
        builder.apply {
            // Without following redirects, an unfollowed redirect's status counts as sent, so
            // followRedirects = false gives acceptsAnyStatusCode = true.
            acceptsAnyStatusCode = !followRedirects
            maxAttempts = timeout.coerceAtLeast(
                minimumValue = 1
            )
            // Only the timeout comes from the remote config here; the fallback is 60,000.
            this.timeout = config.remoteConfig?.urlTimeout?.value ?: 60_000L
        }
    }
}
