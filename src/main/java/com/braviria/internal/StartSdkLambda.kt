/*
 * Fetches ads, then awaits PrefetchAll in a supervisorScope, where one child's failure does not
 * cancel the others.
 */
package com.braviria.internal

import kotlinx.coroutines.supervisorScope

internal class StartSdkLambda internal constructor(private val sdkStarter: AdsPrefetcher) {
    internal suspend fun run() {
        sdkStarter.fetchAds()
        supervisorScope {
            PrefetchAll(sdkStarter).run(this)
        }
    }
}
