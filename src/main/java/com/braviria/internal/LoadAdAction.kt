package com.braviria.internal

import com.braviria.ads.AdRequest
import kotlinx.coroutines.coroutineScope

/** Waits while the cache upkeep at start runs, then loads one ad into the cache. */
internal suspend fun LoadAdAction(request: AdRequest, type: AdType, prefetcher: AdsPrefetcher): AdMarkup {
    prefetcher.prefetchJob.join()
    prefetcher.adsJob.join()
    return coroutineScope { with(AdCacheLoader(request, type, prefetcher)) { load() } }
}
