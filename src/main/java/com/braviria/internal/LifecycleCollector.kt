/*
 * Reacts to lifecycle changes. On start it may track a session start, restores the session and
 * marks the sending queue foreground, starting its thread once. On stop it may flush remote logs,
 * saves the session and marks the queue as in background since now.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class LifecycleCollector(private val viewModel: BraviriaImpl) : FlowCollector<LifecycleState> {
    override suspend fun emit(value: LifecycleState) {
        when (value) {
            LifecycleState.STARTED -> {
                val sessionManager = viewModel.sessionManager
                // Short-circuits: the first start always tracks, and later ones only if
                // startNewSessionIfExpired returns true.
                if (!sessionManager.started.getAndSet(true) || sessionManager.startNewSessionIfExpired()) {
                    sessionManager.eventTracker.track(EventRecord("session_start"))
                }
                sessionManager.restoreSession()
                val queue = viewModel.sendingQueue
                if (!queue.queueThread.isAlive) {
                    // Double-checked so concurrent starts call Thread.start only once, which would
                    // throw if repeated.
                    synchronized(queue.queueThread) {
                        if (!queue.queueThread.isAlive) {
                            queue.queueThread.start()
                        }
                    }
                }
                queue.inBackground = false
                queue.backgroundSince = 0L
            }
            LifecycleState.STOPPED -> {
                val remoteLogger = viewModel.remoteLogger
                // debugEnabled is nullable; only an explicit true flushes the batch.
                if (remoteLogger.debugEnabled == true) {
                    remoteLogger.flush()
                }
                viewModel.sessionManager.saveSession()
                val queue = viewModel.sendingQueue
                queue.inBackground = true
                queue.backgroundSince = System.currentTimeMillis()
            }
        }
    }
}
