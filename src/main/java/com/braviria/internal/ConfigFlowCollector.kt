/*
 * Suspends collecting config updates, applying each through ConfigChangeCollector.
 */
package com.braviria.internal

internal class ConfigFlowCollector(private val owner: BraviriaImpl) {
    suspend fun collectConfig() {
        owner.configManager.configUpdates.collect(ConfigChangeCollector(owner))
    }
}
