/*
 * A function object that loads a (base URL, HTML) pair into the fragment's WebView as UTF-8 HTML,
 * with no history URL.
 */
package com.braviria.internal

internal class HtmlContentLoader(
    private val receiver: AdsPlayerFragment
) : (Pair<String, String>) -> Unit {
    override fun invoke(html: Pair<String, String>) {
        val (baseUrl, htmlTemplate) = html
        receiver.webView.loadDataWithBaseURL(
            baseUrl,
            htmlTemplate,
            "text/html",
            "utf-8",
            null
        )
    }
}
