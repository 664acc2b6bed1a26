package com.braviria.internal

/**
 * The SDK's log tags. Each call goes to CompositeLogger, which hands it to every enabled sink; the
 * message is built only when some sink is enabled.
 */
internal enum class ErrorLogger {
    CORE, ADS, NETWORK, EVENT, ADAPTER;

    enum class Level { DEBUG, INFO, WARNING, ERROR }

    fun log(throwable: Throwable? = null, message: () -> String) =
        if (throwable == null) write(Level.INFO, message) else error(throwable, message)

    fun debug(message: () -> String) = write(Level.DEBUG, message)

    fun logDebug(message: () -> String) = debug(message)

    fun warn(message: () -> String) = write(Level.WARNING, message)

    fun logWarning(message: () -> String) = warn(message)

    fun error(throwable: Throwable? = null, message: () -> String) {
        if (CompositeLogger.isEnabled()) CompositeLogger.logError(this, message(), throwable)
    }

    fun logError(throwable: Throwable?, message: () -> String) = error(throwable, message)

    private fun write(level: Level, message: () -> String) {
        if (CompositeLogger.isEnabled()) CompositeLogger.log(this, level, message(), null)
    }
}
