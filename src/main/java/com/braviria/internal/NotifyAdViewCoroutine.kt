package com.braviria.internal

import kotlinx.coroutines.withContext

internal suspend fun AdsCenter.notifyAdView(adInfo: AdInfo, options: AdOptions) {
    try {
        val adsCache = adsCache
        // adsCache is read before switching to ioDispatcher. Any failure is only logged, never
        // rethrown.
        withContext(MainThreads.ioDispatcher.value) {
            AdViewStartSignalCreator(adInfo, options, adsCache)
        }
    } catch (error: Exception) {
        ErrorLogger.ADS.log(error) { "NotifyAdView failed" }
    }
}
