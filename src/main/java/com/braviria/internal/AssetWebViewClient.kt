/*
 * Bridges a WebView's client callbacks to three hot flows: finished page loads, render-process
 * crashes and refused navigations. Each event is emitted with tryEmit, so the callbacks never
 * suspend. Requests to the asset host are answered by the WebViewAssetLoader, and all other
 * requests fall through to default WebView loading. Owners collect the public read-only flows.
 * These flows have no replay, so an event emitted while no one is collecting is lost.
 */
package com.braviria.internal

import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.braviria.internal.ErrorLogger.ADS
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class AssetWebViewClient(private val assetLoader: WebViewAssetLoader) :
    WebViewClient() {
    /**
     * tryEmit on these flows drops an event, rather than blocking, when ten buffered events are
     * still waiting for a slow collector.
     */
    private val _pageFinishedFlow = MutableSharedFlow<Pair<WebView, String?>>(extraBufferCapacity = 10)

    private val _renderCrashFlow = MutableSharedFlow<String>(extraBufferCapacity = 10)

    private val _navigationFlow = MutableSharedFlow<Uri>(extraBufferCapacity = 10)

    val renderCrashEvents = _renderCrashFlow.asSharedFlow()
    val pageFinishedEvents = _pageFinishedFlow.asSharedFlow()
    val navigationEvents = _navigationFlow.asSharedFlow()

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        _pageFinishedFlow.tryEmit(Pair(view, url))
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // When detail is null, the message reports didCrash() as false.
        val crashMessage =
            "WebViewClient Chromium process crashed - detail.didCrash(): ${detail?.didCrash() == true}"

        ADS.error { crashMessage }
        _renderCrashFlow.tryEmit(crashMessage)
        return true // stop app from crashing
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {

        val uri = request.url
        // Only the asset host is routed to the loader. The loader returns null when no path
        // handler matches, and that null lets the WebView load the URL itself.
        if (uri.authority == DOMAIN_NAME) {
            return assetLoader.shouldInterceptRequest(uri)
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Every navigation is refused; the URL goes to navigationEvents for the owner to act on.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri: Uri? = request?.url
        ADS.warn { "WebViewClient: changing url is blocked: $uri" }
        uri?.let {
            _navigationFlow.tryEmit(uri)
        }
        return true // block changing location
    }

    companion object {
        private const val DOMAIN_NAME = "appassets.androidplatform.net"
    }
}
