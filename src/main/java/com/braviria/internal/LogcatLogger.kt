/*
 * Maps the logger's four levels to logcat priorities and writes every line under one fixed tag,
 * with the logger's name in brackets ahead of the message.
 */
package com.braviria.internal

import android.util.Log

/** Writes to logcat while the SDK's debug logging is on. */
internal object LogcatLogger : LogSink {
    private const val TAG = "Braviria"

    /**
     * Volatile, so a value set by setEnabled on one thread is seen by isEnabled on another.
     */
    @Volatile
    private var enabled = false

    override fun log(tag: ErrorLogger, level: ErrorLogger.Level, message: String, timestamp: Long?) {
        val priority = when (level) {
            ErrorLogger.Level.DEBUG -> Log.DEBUG
            ErrorLogger.Level.INFO -> Log.INFO
            ErrorLogger.Level.WARNING -> Log.WARN
            ErrorLogger.Level.ERROR -> Log.ERROR
        }
        Log.println(priority, TAG, "[$tag] $message")
    }

    override fun logError(tag: ErrorLogger, message: String, throwable: Throwable?) {
        // Log.e appends the throwable's stack trace; a null throwable prints just the message.
        Log.e(TAG, "[$tag] $message", throwable)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled() = enabled
}
