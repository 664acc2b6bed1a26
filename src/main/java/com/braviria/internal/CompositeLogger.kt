/*
 * Fans each log call out to a list of sinks, starting with the Logcat sink and growing through
 * addLogger. Every access holds the list's lock, so an addition never races an iteration.
 */
package com.braviria.internal


internal object CompositeLogger : LogSink {
    private val loggers = mutableListOf<LogSink>()

    init {
        loggers += LogcatLogger
    }

    fun addLogger(logger: LogBatcher) {
        synchronized(loggers) {
            loggers += logger
        }
    }

    override fun log(tag: ErrorLogger, level: ErrorLogger.Level, message: String, timestamp: Long?) {
        synchronized(loggers) {
            loggers.forEach { logger ->
                if (logger.isEnabled()) {
                    logger.log(tag, level, message, timestamp)
                }
            }
        }
    }

    /**
     * A null throwable is sent as a plain ERROR-level log, so sinks get logError only when there
     * is a throwable to report.
     */
    override fun logError(tag: ErrorLogger, message: String, throwable: Throwable?) {
        synchronized(loggers) {
            loggers.forEach { logger ->
                if (logger.isEnabled()) {
                    when (throwable) {
                        null -> logger.log(tag, ErrorLogger.Level.ERROR, message, null)
                        else -> logger.logError(tag, message, throwable)
                    }
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) = synchronized(loggers) {
        loggers.forEach(action = {
            it.setEnabled(enabled)
        })
    }

    /**
     * True when at least one sink is enabled.
     */
    override fun isEnabled(): Boolean = synchronized(loggers) {
        loggers.any(predicate = {
            it.isEnabled()
        })
    }
}
