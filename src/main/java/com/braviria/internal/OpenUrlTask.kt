/*
 * Hands one URL open, with its options, to the tracker.
 */
package com.braviria.internal

import java.net.URL

internal class OpenUrlTask(
    private val tracker: EventTracker,
    private val urlString: String,
    private val followRedirects: Boolean,
    private val timeout: Int,
) {
    suspend fun run() {
        // A malformed string throws MalformedURLException before anything is tracked.
        tracker.trackUrlOpen(
            url = URL(urlString),
            followRedirects = followRedirects,
            timeout = timeout,
        )
    }
}
