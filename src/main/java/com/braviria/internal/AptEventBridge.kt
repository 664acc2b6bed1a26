/*
 * Connects a WebView page to the ad view model in both directions. attach relays native APT error
 * events from the view model's event flow into the page, and triggerEvent, called from JavaScript,
 * turns the page's arguments into an EventRecord for the view model.
 */
package com.braviria.internal

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class AptEventBridge : JsBridge<BaseAdViewModel>("APTEventAndroid", "AptEvent") {

    override fun attach(webView: WebView, webViewClient: AssetWebViewClient, viewModel: BaseAdViewModel) {
        super.attach(webView, webViewClient, viewModel)
        val isNativeEvent: (ClientEvent) -> Boolean = {
            it is NativeErrorEvent &&
                it.source == EventSource.NATIVE &&
                it.type == EventType.APT_EVENT
        }
        // Collection lasts as long as the view model's scope, so each attach starts another
        // collector.
        viewModel.viewModelScope.launch {
            viewModel.eventFlow.filter(isNativeEvent).collect {
                dispatchEvent(ErrorEvent(it as NativeErrorEvent))
            }
        }
    }

    @JavascriptInterface
    fun triggerEvent(name: String, data: String?, timestamp: Long, id: String?) {
        // A missing id gets a random UUID, and a timestamp of 0 or less becomes the current time;
        // invalid JSON in data makes JSONObject throw.
        val event = EventRecord(
            name = name,
            idEvent = id ?: UUID.randomUUID().toString(),
            tsMs = timestamp.takeIf { it > 0 } ?: System.currentTimeMillis(),
            params = if (data != null) JSONObject(data).jsonToMap() else null,
        )
        val viewModel = viewModel
        viewModel.viewModelScope.launch {
            viewModel.triggerEvent(event)
        }
    }
}
