package com.braviria.internal

/** A place log lines go to: logcat, or the batch sent to the server. */
internal interface LogSink {
    fun log(tag: ErrorLogger, level: ErrorLogger.Level, message: String, timestamp: Long?)

    fun logError(tag: ErrorLogger, message: String, throwable: Throwable?)

    fun setEnabled(enabled: Boolean)

    fun isEnabled(): Boolean
}
