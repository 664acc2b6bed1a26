/*
 * Connects a WebView page to a view model. attach registers the bridge as a JavaScript interface
 * under interfaceName and starts an EventCollectCoroutine in the view model's scope. dispatchEvent
 * forwards each event to the page by running a javascript: URL. Events that arrive while
 * pageLoaded is false are held in pendingEvents under a lock.
 */
package com.braviria.internal

import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.reflect.KClass

@Suppress("SpellCheckingInspection")
internal abstract class JsBridge<VM : BaseAdViewModel>(
    className: String,
    private val wrapperName: String,
) : BaseJsBridge(className) {
    lateinit var webView: WebView
    lateinit var viewModel: VM
    @JvmField var pageLoaded: Boolean = false
    @JvmField val pendingEvents = ArrayList<BaseJsonEvent>()

    /** The view model event classes this bridge sends on to the page. */
    open val eventTypes: List<KClass<*>> = emptyList()

    open fun attach(webView: WebView, webViewClient: AssetWebViewClient, viewModel: VM) {
        this.webView = webView
        // The page can call the bridge only once it is registered here.
        this.webView.addJavascriptInterface(this, interfaceName)
        this.viewModel = viewModel

        val eventCollector = EventCollectCoroutine(webViewClient, this)
        viewModel.viewModelScope.launch { eventCollector() }
    }

    fun dispatchEvent(event: BaseJsonEvent) {
        if (pageLoaded) {
            val (name, jsonObject) = event
            // The event name and wrapper name are written into the JSON object itself, so they
            // also appear in the payload. For example, event "click" with wrapper "Ad" runs
            // javascript:Ad.onEvent('click', {"event":"click","object":"Ad",...}).
            jsonObject.put("event", name)
            jsonObject.put("object", wrapperName)
            val payload = jsonObject.toString()

            webView.loadUrl("javascript:$wrapperName.onEvent('$name', $payload)")
        } else {
            // Events are held back until the page is ready to receive them
            synchronized(pendingEvents) {
                pendingEvents.add(event)
            }
        }
    }
}
