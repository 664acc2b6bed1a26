/*
 * Holds a config, a requester and local storage, and exposes config changes as a flow. The flow
 * replays one value, so each new collector gets the latest config. Code elsewhere in the module
 * emits through _configUpdates.
 */
package com.braviria.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ConfigManager(
    internal val config: AdConfig,
    internal val restClient: MessageRequester,
    internal val storage: LocalStorage
) : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineName("ConfigManager") + MainThreads.defaultDispatcher.value

    internal val _configUpdates = MutableSharedFlow<AdConfig>(1, 5)

    val configUpdates = _configUpdates.asSharedFlow()
}
