package com.braviria.internal

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Runs an action once every unit of time (every minute for TimeUnit.MINUTES) between start and
 * stop; current.runNow() runs it at once.
 */
internal class Repeater(private val action: () -> Unit, private val unit: TimeUnit) {
    inner class Run(private val future: ScheduledFuture<*>) {
        fun runNow() {
            executor.execute(action)
        }

        fun cancel() {
            future.cancel(false)
        }
    }

    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "Braviria.Repeater").apply { isDaemon = true }
    }

    @Volatile
    var current: Run? = null
        private set

    @Synchronized
    fun start() {
        if (current == null) {
            current = Run(executor.scheduleWithFixedDelay(action, 1, 1, unit))
        }
    }

    @Synchronized
    fun stop() {
        current?.cancel()
        current = null
    }
}
