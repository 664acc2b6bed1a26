package com.braviria.internal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

/**
 * WebViewClient that intercepts URL loading and passes the resolved URL to [listener].
 *
 * Falls back to [hitUrl] if the requested URL is null or empty.
 *
 * @property hitUrl optional fallback URL used if the requested URL is unavailable
 * @property listener client that receives the resolved URL
 */
internal class UrlOverrideWebViewClient internal constructor(
    private val hitUrl: String?,
    private val listener: AdWebChromeClient
) : WebViewClient() {

    /**
     * Always returns true, so the WebView never navigates itself. The resolved URL goes only to
     * the listener.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val ref = Ref.ObjectRef<String?>()
        ref.element = request?.url?.toString()

        val coreLogger = ErrorLogger.ADS
        coreLogger.log(null) { loadedUrlMessage(ref) }

        // hitUrl is used only when the request URL is null or empty and hitUrl itself is
        // non-empty.
        if (ref.element.isNullOrEmpty()) {
            val hitUrl = this.hitUrl
            if (!hitUrl.isNullOrEmpty()) {
                coreLogger.log(null) { hitUrlUsedMessage() }
                ref.element = this.hitUrl
            }
        }

        // If both are empty nothing is forwarded, but loading is still blocked.
        if (!ref.element.isNullOrEmpty()) {
            listener.eventChannel.tryEmit(ref.element)
        }
        return true
    }

    companion object {
        private fun hitUrlUsedMessage(): String {
            return "WebChromeClient#onCreateWebView: hitUrl will be used instead"
        }

        private fun loadedUrlMessage(ref: Ref.ObjectRef<String?>): String {
            return "WebChromeClient#onCreateWebView: get url: ${ref.element}"
        }
    }
}
