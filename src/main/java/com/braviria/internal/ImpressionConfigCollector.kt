/*
 * Reacts to each emitted AdConfig: when its unity config is enabled, it marks the owner's
 * impression as ready and invokes the owner's activator if one is set.
 */
package com.braviria.internal

import kotlinx.coroutines.flow.FlowCollector

internal class ImpressionConfigCollector(private val owner: BraviriaMediationAdapter) : FlowCollector<AdConfig> {
    override suspend fun emit(value: AdConfig) {
        val unityConfig = value.unityConfig
        val enabled = unityConfig?.enabled?.value
        if (enabled == true) {
            owner.impressionReady.set(true)
            val activator = owner.impressionActivator
            activator?.invoke()
        }
    }
}
