package com.braviria.internal

internal class ImpressionConfigFlowCollector internal constructor(private val owner: BraviriaMediationAdapter) {
    internal suspend fun run() {
        // Suspends for as long as the config flow emits. Each value is handled by
        // ImpressionConfigCollector.
        owner.configController.configUpdates.collect(ImpressionConfigCollector(owner))
    }
}
