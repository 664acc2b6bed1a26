package com.braviria.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The scope in which ads are loaded, reported and cleaned up, around the ads cache. */
internal class AdsCenter(val prefetcher: AdsPrefetcher) : CoroutineScope {
    /**
     * SupervisorJob keeps one failed load from cancelling the others.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + CoroutineName("AdsCenter") + MainThreads.defaultDispatcher.value
}
