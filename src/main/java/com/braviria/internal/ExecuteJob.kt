/*
 * Suspending wrapper that adds one server message to the sending queue.
 */
package com.braviria.internal

internal class ExecuteJob(private val service: SendingQueue, private val request: ServerMessage) {
    suspend fun run() {
        service.addToQueue(request)
    }
}
