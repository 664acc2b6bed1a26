/*
 * Loads banners through the public view with a recording listener and plays the page side through
 * the WebView shadow and the APTAdAndroid bridge. One banner reports success and a click, so the
 * template timeout passes silently. A second never reports success and fails to display with 10019
 * once the timeout elapses. A destroyed banner refuses to load with 10024.
 */
package com.braviria.internal

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.braviria.ads.AptError
import com.braviria.ads.BannerAdListener
import com.braviria.ads.BraviriaAdSize
import com.braviria.ads.BraviriaBannerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private val calls = mutableListOf<String>()

    private fun listener() = object : BannerAdListener {
        override fun onAdLoaded(advertising: BraviriaBannerView) { calls += "loaded" }
        override fun onAdLoadFailed(advertising: BraviriaBannerView, error: AptError) { calls += "loadFailed:${error.code}" }
        override fun onAdDisplayed(advertising: BraviriaBannerView) { calls += "displayed" }
        override fun onAdDisplayFailed(advertising: BraviriaBannerView, error: AptError) { calls += "displayFailed:${error.code}" }
        override fun onAdClicked(advertising: BraviriaBannerView) { calls += "clicked" }
        override fun onAdHidden(advertising: BraviriaBannerView) { calls += "hidden" }
        override fun onAdLeftApplication(advertising: BraviriaBannerView) { calls += "left" }
    }

    /**
     * Attaches the banner to the activity after it loads and returns once its WebView has been
     * given page data, so onPageFinished can be replayed against the same base URL.
     */
    private fun loadBanner(activity: Activity, size: BraviriaAdSize): Pair<BraviriaBannerView, WebView> {
        val banner = BraviriaBannerView(activity, "banner-unit", size)
        banner.setAdListener(listener())
        banner.load(mapOf("instanceName" to "banner-placement", "bidResponse" to null))
        TestSdk.waitFor("banner loaded") { calls.contains("loaded") }
        activity.setContentView(banner)
        val web = (banner.getChildAt(0) as BannerAdView).webView!!
        TestSdk.waitFor("page loaded") { shadowOf(web).lastLoadDataWithBaseURL != null }
        return banner to web
    }

    @Test
    fun aBannerIsDisplayedOnceAndClickedThenTimesOutAndCannotLoadOnceDestroyed() {
        val server = TestSdk.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val (banner, web) = loadBanner(activity, BraviriaAdSize.MEDIUM_RECTANGLE)
        val params = server.requests("/v1/ad").single().json()!!.getJSONObject("params")
        // MEDIUM_RECTANGLE is requested as 300 by 250 in the ad request params.
        assertEquals(300, params.getInt("width"))
        assertEquals(250, params.getInt("height"))
        assertEquals("banner-placement", params.getString("instanceName"))

        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
        // A repeated page-finished callback must not add a second displayed entry, as the later
        // list shows.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
        val apt = shadowOf(web).getJavascriptInterface("APTAdAndroid") as AptAdJsBridge
        apt.onAdShowSuccess()
        apt.onClickThrough()
        TestSdk.waitFor("clicked") { calls.contains("clicked") }
        // Running the main looper one millisecond past the configured timeout adds nothing, since
        // the page already reported success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestSdk.sdk.configManager.config.timeoutMillis() + 1))
        assertEquals(listOf("loaded", "displayed", "clicked"), calls)

        // A second banner whose page never reports that it shows: the template timeout.
        calls.clear()
        val (other, otherWeb) = loadBanner(activity, BraviriaAdSize.BANNER)
        shadowOf(otherWeb).webViewClient.onPageFinished(otherWeb, shadowOf(otherWeb).lastLoadDataWithBaseURL.baseUrl)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestSdk.sdk.configManager.config.timeoutMillis() + 1))
        // Without onAdShowSuccess the same wait ends in displayFailed with 10019, after displayed
        // was already reported.
        assertEquals(listOf("loaded", "displayed", "displayFailed:10019"), calls)

        banner.destroy()
        other.destroy()
        calls.clear()
        // Loading a destroyed banner reports the failure through the listener rather than
        // throwing.
        banner.load(emptyMap())
        TestSdk.waitFor("refused") { calls.isNotEmpty() }
        assertEquals(listOf("loadFailed:10024"), calls)
    }
}
