/*
 * Wraps one event as a task that hands it to the tracker.
 */
package com.braviria.internal

internal class SendEventTask(
    private val tracker: EventTracker,
    private val event: EventRecord,
) {
    suspend fun run() {
        tracker.track(event)
    }
}
