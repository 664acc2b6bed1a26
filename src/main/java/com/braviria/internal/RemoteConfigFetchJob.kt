package com.braviria.internal

import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.retry
import kotlinx.coroutines.withContext

/**
 * Publishes the cached remote config, then requests a fresh one from the
 * server, caches it and publishes it. Failures are logged, and the current
 * config is published if nothing has been published yet.
 */
internal class RemoteConfigFetchJob(private val owner: ConfigManager) {

    suspend operator fun invoke() {
        try {
            val cached = withContext(MainThreads.ioDispatcher.value) {
                RestoreConfigFromCache(owner.storage).restore()
            }
            // The cached config is published first, so collectors get a value before the network
            // request finishes.
            if (cached != null) {
                owner.config.remoteConfig = cached
                owner._configUpdates.emit(owner.config)
            }

            val response = owner.restClient.sendRequest(ServerMessages.actionMessage("config")) {
                // Non-success responses throw here and end up in the catch below.
                expectSuccess = true
                retry {
                    maxRetries = 3
                }
            }
            val result = ConfigFetcher.fetch(response)
            owner.config.remoteConfig = result.config
            // The cache is written only after the response parses, so a failed fetch leaves the
            // previous cache in place.
            withContext(MainThreads.ioDispatcher.value) {
                WriteConfigToCache(result.config, owner.storage).write()
            }
            owner._configUpdates.emit(owner.config)
        } catch (e: Exception) {
            ErrorLogger.CORE.logError(e) { fetchErrorMessage() }
            // An empty replay cache means neither the cached nor the fetched config was published,
            // so collectors still get the current config once.
            if (owner.configUpdates.replayCache.isEmpty()) {
                owner._configUpdates.emit(owner.config)
            }
        }
    }

    private fun fetchErrorMessage(): String = "Couldn't request remote config"
}
