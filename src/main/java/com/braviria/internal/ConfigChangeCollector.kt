/*
 * Applies each emitted AdConfig by toggling local debug logging and switching the remote logger on
 * or off.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigChangeCollector(private val receiver: BraviriaImpl) : FlowCollector<AdConfig> {
    override suspend fun emit(config: AdConfig) {
        CompositeLogger.setEnabled(config.isDebugMode)

        receiver.remoteLogger.apply {
            // A missing remote config or enabled flag counts as disabled.
            debugEnabled = config.remoteConfig?.enabled?.value ?: false

            if (debugEnabled == true) {
                flushTimer.start()
            } else {
                synchronized(messages) { messages.clear() }
                flushTimer.stop()
            }
        }
    }
}
