/*
 * Holds the SDK's threads and dispatchers, each created lazily on first use. runOnMainThread runs
 * a task at once when it is already on the Android main looper's thread, and otherwise posts it
 * through a main-looper Handler. The coroutine dispatchers wrap the standard Main and Default
 * ones, cap IO at eight parallel tasks, and add a single-thread executor dispatcher.
 */
package com.braviria.internal

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object MainThreads {
    /**
     * This runs on one daemon thread named "Braviria.Main", not on the Android main thread.
     */
    val mainExecutor = lazy { createMainExecutor() }

    val defaultDispatcher = lazy { createDefaultDispatcher() }

    val ioDispatcher = lazy { createIoDispatcher() }

    val mainDispatcher = lazy { createMainDispatcher() }

    private fun createMainExecutor(): ExecutorCoroutineDispatcher {
        val executor: ExecutorService =
            Executors.newSingleThreadExecutor { r -> newMainThread(r) }
        // The one worker thread comes from newMainThread, so tasks run one at a time in the order
        // they were submitted.
        return executor.asCoroutineDispatcher()
    }

    val mainHandler = lazy { createMainHandler() }

    fun newMainThread(runnable: Runnable): Thread {
        // As a daemon, this thread does not keep the process's JVM alive.
        return Thread(runnable, "Braviria.Main").apply { isDaemon = true }
    }

    fun runOnMainThread(task: () -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            task()
        }
        else {
            // Posting queues the task behind pending main-thread messages, so unlike the direct
            // branch it runs later rather than before this call returns.
            mainHandler.value.post(task)
        }
    }

    private fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    private fun createMainDispatcher(): MainCoroutineDispatcher {
        return Dispatchers.Main
    }

    private fun createDefaultDispatcher(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createIoDispatcher(): CoroutineDispatcher {
        // This view shares IO's threads but lets at most eight of its own tasks run at once.
        return Dispatchers.IO.limitedParallelism(8)
    }
}
