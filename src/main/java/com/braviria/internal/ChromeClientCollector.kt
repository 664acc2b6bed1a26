/*
 * Forwards the fragment's chrome client events to a StringEventForwarder.
 */
package com.braviria.internal

internal class ChromeClientCollector(private val fragment: AdsPlayerFragment) {

    suspend fun collect() {
        fragment.chromeClient.eventFlow.collect(StringEventForwarder(fragment))
    }
}
