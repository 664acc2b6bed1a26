/*
 * Hands each page-finished event from the fragment's web client to a WebViewReadyCollector.
 */
package com.braviria.internal

internal class PageFinishedCollector(private val fragment: AdsPlayerFragment) {
    suspend fun collect() {
        fragment.webClient.pageFinishedEvents.collect(WebViewReadyCollector(fragment))
    }
}
