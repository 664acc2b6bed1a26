/*
 * Connects JavaScript in a WebView to an ad view model. The class passes two names to JsBridge and
 * declares the event classes it handles. attach starts two collectors in the view model's scope.
 * Each JavascriptInterface method then either returns view-model state to the script or turns the
 * script's call into an event that is posted to the view model.
 */
package com.braviria.internal

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

internal class AptAdJsBridge : JsBridge<BaseAdViewModel>(
    "APTAdAndroid",
    "APTAd"
) {
    /**
     * This override declares the event classes to JsBridge, which decides how they are used.
     */
    override val eventTypes: List<KClass<*>> = listOf(
        NativeSourceEvent::class,
        NativeErrorEvent::class,
        NativeDefaultEvent::class,
        NativeCloseEvent::class,
        NativeOrientationEvent::class,
        NativeUrlEvent::class,
        NativeLinkEvent::class,
        UriEvent::class
    )

    /**
     * super.attach runs first. Each collector then runs in its own coroutine in viewModelScope, so
     * one that suspends does not hold up the other, and both are cancelled with that scope.
     */
    override fun attach(webView: WebView, webViewClient: AssetWebViewClient, viewModel: BaseAdViewModel) {
        super.attach(webView, webViewClient, viewModel)
        viewModel.viewModelScope.launch {
            ViewModelCollector(viewModel, this@AptAdJsBridge)()
        }
        viewModel.viewModelScope.launch {
            EventsCollector(viewModel, this@AptAdJsBridge).collect()
        }
    }

    /**
     * A view model that is not an AdsViewModel makes the as? cast yield null, so this returns
     * false and setGrantReward does nothing.
     */
    @JavascriptInterface
    fun getGrantReward(): Boolean = (viewModel as? AdsViewModel)?.grantReward ?: false

    @JavascriptInterface
    fun setGrantReward(grantReward: Boolean) {
        (viewModel as? AdsViewModel)?.grantReward = grantReward
    }

    @JavascriptInterface
    fun grantReward() {
        // Posts a JsEvent and leaves the grantReward flag as it is.
        viewModel.postEvent(JsEvent())
    }

    @JavascriptInterface
    fun onAdStarted() {
        viewModel.postEvent(AdStartedEvent())
    }

    @JavascriptInterface
    fun onAdEnded() {
        viewModel.postEvent(AdEndedEvent())
    }

    @JavascriptInterface
    fun onClickThrough() {
        viewModel.postEvent(ClickThroughEvent())
    }

    @JavascriptInterface
    fun onAdShowSuccess() {
        viewModel.postEvent(AdShowSuccessEvent())
    }

    @JavascriptInterface
    fun onAdShowFailed(errCode: Int, errMessage: String, errDetail: String?) {
        // The code, the message and the nullable detail are wrapped in one ErrorDetailException
        // carried by the event.
        viewModel.postEvent(AdShowFailedEvent(ErrorDetailException(errCode, errMessage, errDetail)))
    }

    @JavascriptInterface
    fun getVisibility(): Float = viewModel.currentController?.let {
        it()
    } ?: 0f

    @JavascriptInterface
    fun setOrientation(orientation: Int) {
        // The script passes a ScreenOrientation ordinal, so 1 selects the second constant. An
        // unknown ordinal, or any other exception, is logged and reported as an ErrorEvent rather
        // than thrown back into JavaScript.
        try {
            val obj = ScreenOrientation.values()
                .firstOrNull { orientation == it.ordinal }
                ?: throw IllegalArgumentException("Unknown orientation: $orientation")
            viewModel.postEvent(OrientationEvent(obj))
        } catch (e: Exception) {
            val msg = "APTAd setOrientation failed, cause: ${e.message}"
            val errorEvent = ErrorEvent(
                msg,
                10010
            )
            ErrorLogger.ADS.log(e) { msg }
            // JavascriptInterface calls arrive on a background thread, so the error is dispatched
            // through the main-thread handler.
            MainThreads.mainHandler.value.post{ postError(errorEvent) }
        }
    }

    companion object {
        private fun AptAdJsBridge.postError(event: ErrorEvent) = dispatchEvent(event)
    }

    @JavascriptInterface
    fun openBackground(uri: String, allowPlayback: Boolean, allowCloseCount: Int) {
        // Launching in viewModelScope lets the script call return at once, and the work is
        // cancelled along with the view model.
        viewModel.viewModelScope.launch {
            viewModel.openBackground(uri, allowPlayback, allowCloseCount)
        }
    }

    @JavascriptInterface
    fun open(uri: String) {
        viewModel.postEvent(OpenUriEvent(uri))
    }

    @JavascriptInterface
    fun getExactOrientation(): Int = viewModel.loadState.value

    @JavascriptInterface
    fun isViewRegistered(): Boolean = viewModel.initialized

    @JavascriptInterface
    fun closeAd() {
        // Marks the close as coming from JS, with no exception attached.
        viewModel.postEvent(NativeCloseEvent(EventSource.JS, null))
    }

    @JavascriptInterface
    fun getOrientation(): Int = viewModel.displayMode.value

    @JavascriptInterface
    fun getIdBid(): String? = viewModel.bidId()
}
