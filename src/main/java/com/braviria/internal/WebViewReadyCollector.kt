/*
 * Handles each page-finished emission for the fragment and ignores the pair's contents. It arms
 * the watch timeout unless the template has already responded, marks the view model initialized,
 * and sends result code 0 with the hardware-acceleration state. It also starts an OMID session
 * when requested and posts events to the view model.
 */
package com.braviria.internal

import android.os.Bundle
import kotlinx.coroutines.flow.FlowCollector

internal class WebViewReadyCollector(private val fragment: AdsPlayerFragment) : FlowCollector<Pair<*, *>> {

    override suspend fun emit(value: Pair<*, *>) {
        // The watch timeout is armed only if the template has not responded yet.
        if (!fragment.templateResponded.get()) {
            val timeoutMillis = fragment.config.timeoutMillis()
            fragment.mainHandler.postDelayed(
                WatchTimeoutTask(fragment, timeoutMillis),
                timeoutMillis,
            )
        }
        fragment.viewModel.initialized = true
        fragment.callbackReceiver.send(
            0,
            Bundle().apply {
                putBoolean("hardware_accelerated", fragment.webView.isHardwareAccelerated)
            },
        )
        val withOmid = fragment.requireArguments().getBoolean("with_omid")
        if (withOmid) {
            // The session is started and stored only when the factory returns one.
            fragment.omidSession =
                fragment.omSessionFactory.createOmidSession(fragment.webView)?.also { it.start() }
        }
        if (fragment.isResumed) {
            // compareAndSet posts NativeDefaultEvent at most once across emissions, and only while
            // the fragment is resumed.
            if (fragment.shownEventSent.compareAndSet(false, true)) {
                fragment.viewModel.postEvent(NativeDefaultEvent())
            }
        }
        fragment.viewModel.postEvent(NativeSourceEvent())
    }
}
