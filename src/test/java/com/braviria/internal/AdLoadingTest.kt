/*
 * Drives the ad file cache end to end against a stub server. Folders left from an earlier run are
 * reported and removed at start, and shared prefetch files are downloaded once. A loaded rewarded
 * ad gets its own folder with the page and data files, and releasing it reports a loss and deletes
 * the folder. A failed file download leaves the ads directory empty. Every wait that needs a
 * server event flushes the queued events first.
 */
package com.braviria.internal

import android.content.Context
import com.braviria.ads.AdRequest
import com.braviria.ads.AptError
import com.braviria.ads.InterstitialAd
import com.braviria.ads.InterstitialAdLoadCallback
import com.braviria.ads.RewardedAd
import com.braviria.ads.RewardedAdLoadCallback
import com.braviria.internal.TestSdk.events
import com.braviria.internal.utils.instanceName
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdLoadingTest {
    /**
     * Must be the folder where the SDK keeps one subfolder per bid; leftovers are planted here and
     * the checks read it.
     */
    private val adsDir = File(RuntimeEnvironment.getApplication().getDir("braviria", Context.MODE_PRIVATE), "ads")

    /**
     * Plants a bid folder as an earlier run would leave it: data.json with one unskipped loss URL,
     * plus the start-signal file when the ad had begun showing.
     */
    private fun leftover(bidId: String, started: Boolean, lossUrl: String) = File(adsDir, bidId).apply {
        mkdirs()
        val loss = JSONObject().put("url", lossUrl).put("isSkipped", false)
        File(this, "data.json").writeText(JSONObject().put("idBid", bidId).put("losses", JSONArray().put(loss)).toString())
        if (started) File(this, "ads_start_signal").createNewFile()
    }

    @Test
    fun leftoversAreReportedAndAdsLoadIntoTheCacheOrLeaveNothingOnFailure() {
        val server = com.braviria.stub.AdServerStub.start()
        val unshown = leftover("old-unshown", false, server.url() + "/loss/old-unshown?r=[LOSS_REASON]")
        val started = leftover("old-started", true, server.url() + "/loss/old-started")
        TestSdk.start(server)

        // Leftovers from the last run: a loss for the unshown ad, a display error for the other.
        TestSdk.waitFor("leftovers removed") { !unshown.exists() && !started.exists() }
        TestSdk.waitFor("leftover reports") {
            TestSdk.sendQueued()
            server.events("ad_loss").isNotEmpty() && server.events("error_ad_display").isNotEmpty() &&
                server.requests("/loss/old-unshown").isNotEmpty()
        }
        // The [LOSS_REASON] macro in the unshown ad's loss URL is replaced by the SKIP_SHOWING
        // code; the started ad gets a display error event instead, and its loss URL is never
        // called.
        assertEquals("r=${BidInfo.SKIP_SHOWING.code}", server.requests("/loss/old-unshown").single().query)
        assertTrue(server.requests("/loss/old-started").isEmpty())

        // The shared prefetch files are fetched once and not again before the interval passes.
        val prefetcher = TestSdk.sdk.adsCenter.prefetcher
        TestSdk.waitFor("prefetched") { File(prefetcher.prefetchDir, "common.js").exists() }
        // A second call right after the first download finds the files fresh, so the prefetch
        // endpoint stays at one request.
        runBlocking { prefetcher.prefetchIfStale() }
        assertEquals(1, server.requests("/v1/prefetch").size)
        // A target name containing ../ must not be written outside the prefetch folder.
        runBlocking { PrefetchDownload(PrefetchTarget(URL(server.url() + "/prefetch/common.js"), "../escaped.js"), prefetcher, 0, 5_000).run() }
        assertFalse(File(prefetcher.prefetchDir.parentFile, "escaped.js").exists())

        var loaded: RewardedAd? = null
        RewardedAd.load(AdRequest {
            adUnitId = "unit-1"
            instanceName = "placement-1"
        }, object : RewardedAdLoadCallback {
            override fun onAdLoaded(advertising: RewardedAd) { loaded = advertising }
            override fun onAdLoadFailed(error: AptError) = throw error
        })
        TestSdk.waitFor("rewarded loaded") { loaded != null }
        val ad = loaded!!
        assertTrue(ad.canShowAd())
        val params = server.requests("/v1/ad").single().json()!!.getJSONObject("params")
        assertEquals("unit-1", params.getString("idAdUnit"))
        assertEquals("placement-1", params.getString("instanceName"))
        assertEquals(AdType.REWARDED.value, params.getString("adType"))
        // The bid folder holds the shared common.js too, next to the ad's own page, script and
        // data.
        val bidDir = File(adsDir, ad.markup!!.bidId)
        for (name in listOf("index.html", "ad.js", "common.js", "data.json")) assertTrue(name, File(bidDir, name).exists())

        // Released before it was shown: its loss is reported and its files removed.
        ad.release()
        assertFalse(ad.canShowAd())
        TestSdk.waitFor("released ad removed") { !bidDir.exists() }
        TestSdk.waitFor("release reported") {
            TestSdk.sendQueued()
            server.requests("/loss/${bidDir.name}").isNotEmpty()
        }

        // Every file download now answers 404, so the interstitial load fails with code 10020 and
        // no partial bid folder may remain.
        server.failPath("/files/", 404)
        var failure: AptError? = null
        InterstitialAd.load(AdRequest { adUnitId = "unit-2" }, object : InterstitialAdLoadCallback {
            override fun onAdLoaded(advertising: InterstitialAd) = throw AssertionError("must fail")
            override fun onAdLoadFailed(error: AptError) { failure = error }
        })
        TestSdk.waitFor("interstitial failed") { failure != null }
        assertEquals(10020, failure!!.code)
        assertEquals(0, adsDir.list()!!.size)
    }
}
