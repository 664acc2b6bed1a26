/*
 * On each collected value, which it does not read, prepares a banner for display. It shows the web
 * view, marks the page finished and schedules a TemplateWatchTimeoutTask unless the ad has
 * completed. When enabled, it starts an OMID session, and it posts the shown event when the sent
 * flag flips.
 */
package com.braviria.internal

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class AdShownHandler(
    private val adView: BannerAdView,
    private val omidEnabled: Boolean,
    private val viewModel: ConcreteAdViewModel
) : FlowCollector<Pair<*, *>> {

    override suspend fun emit(value: Pair<*, *>) {
        val webView = adView.webView
        webView?.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
        
        adView.pageFinished.set(true)
        adView.checkDisplayed()
        if (!adView.completed.get()) {
            val timeout = adView.config.timeoutMillis()
            val task = TemplateWatchTimeoutTask(adView, timeout)
            adView.mainHandler.postDelayed(task, timeout)
        }
        
        if (omidEnabled) {
            val currentWebView = adView.webView
            // With no web view, any earlier OMID session reference is replaced with null.
            val omidSession = if (currentWebView != null) {
                adView.omidSessionFactory.createOmidSession(currentWebView)?.also { it.start() }
            } else {
                null
            }
            adView.omidSession = omidSession
        }
        
        if (adView.pageReady.get()) {
            // compareAndSet lets only the emission that flips shownEventSent from false to true
            // post NativeDefaultEvent.
            if (adView.sendShownEvent && adView.shownEventSent.compareAndSet(false, true)) {
               viewModel.postEvent(NativeDefaultEvent())
            }
        }
    }
}
