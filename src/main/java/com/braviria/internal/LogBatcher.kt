/*
 * Buffers formatted log lines in memory and ships them as one debug message through the sending
 * queue. The log methods append timestamped entries and skip any message containing "/debug". A
 * repeater in minute units calls flush, which swaps out the buffer under its lock and launches a
 * send job. debugEnabled steers how the buffer grows.
 */
package com.braviria.internal

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

internal class LogBatcher(private val sendingQueue: SendingQueue) : LogSink, AdsPlayerCallbacks {
    // accessors
    // Logging stays on until debugEnabled is set to false. setEnabled is ignored.
    override fun isEnabled(): Boolean = debugEnabled == null || debugEnabled == true

    override fun setEnabled(enabled: Boolean) {
    }

    // internals
    internal val messages = ArrayList<DebugLog>()

    // repeater
    internal val flushTimer = Repeater(::flush, TimeUnit.MINUTES)

    override fun log(tag: ErrorLogger, level: ErrorLogger.Level, message: String, time: Long?) {
        if (!message.contains("/debug")) {
            append("[$tag] $level $message", time ?: System.currentTimeMillis())
        }
    }

    override fun logError(tag: ErrorLogger, message: String, e: Throwable?) {
        if (!message.contains("/debug")) {
            val currentTimeMillis = System.currentTimeMillis()
            append("[$tag] ${ErrorLogger.Level.ERROR} $message :stacktrace[${Log.getStackTraceString(e)}]",
                currentTimeMillis
            )
        }
    }

    fun append(message: String, time: Long) {
        synchronized(messages) {
            //remove oldest if it gets too big
            if ((messages.size >= 250) && debugEnabled == null) {
                messages.removeAt(0)
            }
            messages.add(DebugLog(message, time))

            if ((messages.size >= 250) && debugEnabled == true) {
                // With debugEnabled true, reaching 250 entries asks the running timer to flush
                // now; if current is null, nothing flushes.
                flushTimer.current?.runNow()
            }
        }
    }

    @Volatile
    internal var debugEnabled: Boolean? = null

    fun flush() {
        // The buffer is copied and cleared under the lock, so entries logged during the send go
        // into the next batch.
        val messagesCopy = synchronized(messages) {
            val copy = ArrayList(messages)
            messages.clear()
            copy
        }
        if (messagesCopy.isNotEmpty()) {
            val message = ServerMessages.debugMessage(messagesCopy)
            sendingQueue.launch { ExecuteJob(sendingQueue, message).run() }
        }
    }

    override val di get() = DiProvider.get()
}
