package com.braviria.internal

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class AdShownHandler(
    private val adView: BannerAdView,
    private val omidEnabled: Boolean,
    private val events: ConcreteAdViewModel
) : FlowCollector<Pair<*, *>> {

    override suspend fun emit(value: Pair<*, *>) {
        val webView = adView.webView
        // The web view is made visible only when it is not already.
        webView?.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
        
        adView.pageFinished.set(true)
        adView.checkDisplayed()
        val adData = adView.completed
        // Until the template has loaded, a TemplateWatchTimeoutTask is scheduled after the
        // configured load timeout.
        if (!adData.get()) {
            val timeout = adView.config.timeoutMillis()
            val task = TemplateWatchTimeoutTask(adView, timeout)
            adView.mainHandler.postDelayed(task, timeout)
        }
        
        if (omidEnabled) {
            val currentWebView = adView.webView
            val omidSession = if (currentWebView != null) {
                adView.omidSessionFactory.createOmidSession(currentWebView)?.also { it.start() }
            } else {
                null
            }
            // Replaced on every emit, and null when there is no web view or the factory returns
            // none.
            adView.omidSession = omidSession
        }
        
        val impressionData = adView.pageReady
        if (impressionData.get()) {
            val shouldShowToasts = adView.sendShownEvent
            val errorFlag = adView.shownEventSent
            // compareAndSet ensures the shown event is posted at most once across repeated emits.
            if (shouldShowToasts && errorFlag.compareAndSet(false, true)) {
               val event1 = EventSource.JS
               val event2 = NativeDefaultEvent()
               events.postEvent(event2)
            }
        }
    }
}
