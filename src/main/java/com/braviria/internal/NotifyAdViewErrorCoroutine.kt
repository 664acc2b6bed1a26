/*
 * Reports an ad-view error through AdErrorReporter on the IO dispatcher, using the center's
 * prefetcher as the cache; any exception is logged to the ads logger and swallowed.
 */
package com.braviria.internal

import com.braviria.ads.AptError
import kotlinx.coroutines.withContext

internal suspend fun AdsCenter.notifyAdViewError(
        adInfo: AdMarkup,
        error: AptError,
        options: Extras,
) {
    try {
        val adsCache = prefetcher
        withContext(MainThreads.ioDispatcher.value) {
            AdErrorReporter(adInfo, error, options, adsCache).report()
        }
    } catch (exception: Exception) {
        ErrorLogger.ADS.log(exception) { "NotifyAdViewError failed" }
    }
}
