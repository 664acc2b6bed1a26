package com.braviria.internal

internal class ConfigFlowCollector2 internal constructor(private val owner: BraviriaMediationAdapter) {
    internal suspend fun run() {
        // Suspends for as long as the config flow emits. Each value is handled by
        // ConfigChangeCollector2.
        owner.configController.configUpdates.collect(ConfigChangeCollector2(owner))
    }
}
