package com.braviria.internal

/** Reports a failed direct request (MessageRequester) as a network error event. */
internal class ErrorDetectListener(private val tracker: EventTracker) {
    operator fun invoke(message: ServerMessage, error: SendException) {
        tracker.trackNetworkError(message, error)
    }
}
