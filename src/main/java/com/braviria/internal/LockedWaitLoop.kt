/*
 * Runs the sending queue's background loop: a storage cleanup on the IO dispatcher, then an
 * endless cycle of processing under the queue's lock.
 */
package com.braviria.internal

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class LockedWaitLoop(private val service: SendingQueue) {
    suspend fun run() {
        withContext(MainThreads.ioDispatcher.value) {
            StorageCleanupTask(service.storage).run()
        }

        while (true) {
            service.lock.lock()
            try {
                service.processQueue()
                // await releases the lock while waiting and wakes on a signal or after ten
                // seconds, so processing repeats at least that often.
                service.condition.await(10L, TimeUnit.SECONDS)
            } catch (ex: InterruptedException) {
                // On interruption the queue is processed once more before unlocking.
                service.processQueue()
            } finally {
                service.lock.unlock()
            }
        }
    }
}
