/*
 * Collects sending-queue errors into a forwarder built on the tracker.
 */
package com.braviria.internal

internal class QueueObserver(
    private val tracker: EventTracker,
) {
    suspend fun observe() {
        tracker.sendingQueue.errorFlow.collect(PairEventForwarder(tracker))
    }
}
