/*
 * Creates the ad-view start signal on the IO dispatcher, logging any exception to the ads logger
 * instead of rethrowing it.
 */
package com.braviria.internal

import kotlinx.coroutines.withContext

internal suspend fun AdsCenter.notifyAdView(adInfo: AdMarkup, options: Extras) {
    try {
        val adsCache = prefetcher
        withContext(MainThreads.ioDispatcher.value) {
            AdViewStartSignalCreator(adInfo, options, adsCache).createSignal()
        }
    } catch (error: Exception) {
        ErrorLogger.ADS.log(error) { "NotifyAdView failed" }
    }
}
