/*
 * Stands in for the MAX SDK host around the Braviria adapter. It builds the init and response
 * parameters, records adapter callbacks in order, and acts out the ad page that Robolectric can't
 * run. waitFor drives the main looper until a condition holds, so each load or show is followed by
 * a wait. playFullScreenAd picks up the activity a show started and plays its page through the
 * JavaScript bridge. playBannerAd does the same for the banner view that Callbacks keeps.
 */
package com.braviria.example

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.braviria.internal.ads.ui.BraviriaActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * MAX's side of the adapter, as the MAX SDK host would do it: parameters, listeners that record
 * and print every callback, and the ad page's part, played as the page would (Robolectric runs no
 * JavaScript).
 */
object MaxHost {
    /**
     * With a null appId the bundle has no app_id key at all, rather than a key with a null value.
     */
    fun initParams(appId: String?) = MaxAdapterInitializationParameters {
        Bundle().apply { if (appId != null) putString("app_id", appId) }
    }

    /**
     * Every value comes from placement: responseParams("banner") gives ad unit "unit-banner" and
     * bid response "bid-response-banner". The bid expires after 60 000 ms.
     */
    fun responseParams(placement: String, adUnitId: String = "unit-$placement") = object : MaxAdapterResponseParameters {
        override fun getThirdPartyAdPlacementId() = placement
        override fun getAdUnitId() = adUnitId
        override fun getBidResponse() = "bid-response-$placement"
        override fun getBidExpirationMillis() = 60_000L
    }

    /** Records each MAX callback as "kind:callback", with the error's message for failures. */
    class Callbacks : MaxAdapter.OnCompletionListener, MaxRewardedAdapterListener, MaxInterstitialAdapterListener,
        MaxAdViewAdapterListener {
        /**
         * Each callback in the order it arrived, such as "init:" with its status, then
         * "rewarded:loaded". waitFor conditions search this list by prefix or by exact entry.
         */
        val calls = mutableListOf<String>()
        /**
         * Set by onAdViewAdLoaded and stays null until a banner loads.
         */
        var bannerView: View? = null

        private fun record(call: String) {
            calls += call
            println("MAX callback: $call")
        }

        /**
         * A failure keeps its message in parentheses, as in "banner:loadFailed(message)".
         */
        private fun failed(call: String, error: MaxAdapterError) = record("$call(${error.message})")

        override fun onCompletion(status: MaxAdapter.InitializationStatus, message: String?) = record("init:$status")
        override fun onRewardedAdLoaded() = record("rewarded:loaded")
        override fun onRewardedAdLoadFailed(error: MaxAdapterError) = failed("rewarded:loadFailed", error)
        override fun onRewardedAdDisplayed() = record("rewarded:displayed")
        override fun onRewardedAdDisplayFailed(error: MaxAdapterError) = failed("rewarded:displayFailed", error)
        override fun onRewardedAdClicked() = record("rewarded:clicked")
        override fun onRewardedAdHidden() = record("rewarded:hidden")
        override fun onUserRewarded(reward: MaxReward) = record("rewarded:userRewarded")
        override fun onInterstitialAdLoaded() = record("interstitial:loaded")
        override fun onInterstitialAdLoadFailed(error: MaxAdapterError) = failed("interstitial:loadFailed", error)
        override fun onInterstitialAdDisplayed() = record("interstitial:displayed")
        override fun onInterstitialAdDisplayFailed(error: MaxAdapterError) = failed("interstitial:displayFailed", error)
        override fun onInterstitialAdClicked() = record("interstitial:clicked")
        override fun onInterstitialAdHidden() = record("interstitial:hidden")
        override fun onAdViewAdLoaded(view: View) {
            bannerView = view
            record("banner:loaded")
        }
        override fun onAdViewAdLoadFailed(error: MaxAdapterError) = failed("banner:loadFailed", error)
        override fun onAdViewAdDisplayed() = record("banner:displayed")
        override fun onAdViewAdDisplayFailed(error: MaxAdapterError) = failed("banner:displayFailed", error)
        override fun onAdViewAdClicked() = record("banner:clicked")
        override fun onAdViewAdHidden() = record("banner:hidden")
    }

    /** Runs what the app posted to its main thread until cond holds. */
    fun waitFor(what: String, timeoutMillis: Long = 10_000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            // Each pass first runs the main thread's queued tasks and then checks cond, so
            // callbacks posted there can satisfy it. The 20 ms sleep lets work on other threads
            // move on.
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        // Reached only after timeoutMillis (10 s by default) pass without cond holding.
        throw AssertionError("Timed out waiting for $what")
    }

    /**
     * Opens the ad activity that a show started from host, and plays its page: it reads its
     * environment, is loaded, started and shown, a click on "Install" (which claims the reward when there is one), then close.
     */
    fun playFullScreenAd(host: Activity) {
        // The intent the adapter's show started. Building the activity from it gives that activity
        // the show's extras.
        val intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(BraviriaActivity::class.java, intent).setup()
        val web = findWebView(controller.get().window.decorView)!!
        // The page counts as loaded once loadDataWithBaseURL has been called on the WebView.
        waitFor("the ad page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        val env = shadowOf(web).getJavascriptInterface("APTEnvAndroid") as com.braviria.internal.AptEnv
        println("The ad page reads its environment: ${env.getEnv()}")
        // The bridge calls run in the page's order. grantReward is called only when getGrantReward
        // says a reward is due.
        playPage(web) {
            onAdStarted()
            onAdShowSuccess()
            onClickThrough()
            if (getGrantReward()) grantReward()
            onAdEnded()
            closeAd()
        }
        // Runs the activity's teardown. The wait with an always-true condition then idles the main
        // looper once, so work posted during teardown runs.
        controller.pause().stop().destroy()
        waitFor("the ad closed") { true }
    }

    /** Plays a banner page that has loaded: it shows, then the user taps it. */
    fun playBannerAd(banner: View) {
        val web = findWebView(banner)!!
        waitFor("the banner page") { shadowOf(web).lastLoadDataWithBaseURL != null }
        playPage(web) {
            onAdShowSuccess()
            onClickThrough()
        }
    }

    private fun playPage(web: WebView, calls: com.braviria.internal.AptAdJsBridge.() -> Unit) {
        // Robolectric never finishes loading a page, so onPageFinished is called by hand with the
        // base URL that was loaded.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
        val page = shadowOf(web).getJavascriptInterface("APTAdAndroid") as com.braviria.internal.AptAdJsBridge
        page.calls()
        // Runs what the bridge calls posted to the main thread, so their callbacks are recorded
        // before this returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
