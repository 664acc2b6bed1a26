package com.braviria.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ConfigManager(
    private val config: AdConfig,
    private val restClient: RestClient,
    private val storage: ConfigRepository
) : CoroutineScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the rest of this scope.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineName("ConfigManager") + MainThreads.defaultDispatcher.value

    /**
     * Replays the latest config to new collectors, with 5 extra buffered slots.
     */
    private val _configUpdates = MutableSharedFlow<AdConfig>(1, 5)

    val configUpdates = _configUpdates.asSharedFlow()
}
