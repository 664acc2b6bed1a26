package com.braviria.internal

import n4.i_2

class ConfigChangeCollector(private val receiver: BraviriaImpl) : i_2<AdConfig> {
    override suspend fun emit(config: AdConfig) {
        // A missing remote config or flag counts as disabled.
        CompositeLogger.setEnabled(config.isDebugMode)

        receiver.remoteLogger.apply {
            debugEnabled = config.remoteConfig?.enabled?.value ?: false

            if (debugEnabled) {
                flushTimer.start()
            } else {
                // Buffered messages are cleared under their own lock, so none are flushed after
                // debug is turned off.
                synchronized(messages) { messages.clear() }
                flushTimer.stop()
            }
        }
    }
}
