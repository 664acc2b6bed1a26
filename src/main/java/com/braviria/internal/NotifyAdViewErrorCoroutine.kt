package com.braviria.internal

import com.braviria.ads.AptError
import kotlinx.coroutines.withContext

/**
 * adsCache is captured before the dispatcher switch. Any failure is logged but never propagated to
 * the caller.
 */
internal suspend fun AdsCenter.notifyAdViewError(
        adInfo: AdInfo,
        error: AptError,
        options: AdOptions,
) {
    try {
        val adsCache = adsCache
        withContext(MainThreads.ioDispatcher.value) {
            AdErrorReporter(adInfo, error, options, adsCache)
        }
    } catch (exception: Exception) {
        ErrorLogger.ADS.log(exception) { "NotifyAdViewError failed" }
    }
}
