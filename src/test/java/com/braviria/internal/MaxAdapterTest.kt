/*
 * Drives a Braviria mediation adapter the way the MAX host does, and checks the exact callback
 * strings MAX receives. It covers loads before initialization, failed and successful initialize
 * calls, and full rewarded, interstitial and banner plays. The step helper clears the shared
 * recorder, runs a block, waits until its predicate holds on the recorded calls and returns a
 * copy, so each assertion sees only its own step's calls. Order matters: the uninitialized loads
 * run before any server URL is set, initialize runs once the AdServerStub URL is configured, and
 * each show follows a load that reported loaded.
 */
package com.braviria.internal

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import com.braviria.Braviria
import com.braviria.example.MaxHost
import com.braviria.stub.AdServerStub
import com.elneren.adapters.custom.braviria.BraviriaMediationAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaxAdapterTest {
    /**
     * A real activity, created and set up by Robolectric, serves as the host for every call that
     * needs one.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * One recorder is shared by every adapter in the test; it collects the callback strings and
     * also holds the banner view once one is loaded.
     */
    private val max = MaxHost.Callbacks()
    private fun newAdapter() = BraviriaMediationAdapter(AppLovinSdk())

    /** The calls MAX received from the step. */
    private fun step(until: (List<String>) -> Boolean = { true }, block: () -> Unit): List<String> {
        // Cleared first so calls from earlier steps never appear in this step's list.
        max.calls.clear()
        block()
        // The default predicate is already true, so only steps that pass their own predicate wait
        // for asynchronous callbacks, such as loads that need a server reply.
        MaxHost.waitFor("MAX callbacks") { until(max.calls) }
        // A copy is returned because the next step clears this same list.
        return max.calls.toList()
    }

    @Test
    fun initializeLoadsAndShowsAsMaxDrivesItWithItsErrorPaths() {
        val adapter = newAdapter()
        val params = MaxHost.responseParams("placement")
        // Each load fails in call order with the not-initialized message, before any server URL is
        // configured.
        assertEquals(listOf("rewarded:loadFailed(Adapter not initialized)", "interstitial:loadFailed(Adapter not initialized)",
            "banner:loadFailed(Adapter not initialized)"), step {
            adapter.loadRewardedAd(params, host, max)
            adapter.loadInterstitialAd(params, host, max)
            adapter.loadAdViewAd(params, MaxAdFormat.BANNER, host, max)
        })
        val server = AdServerStub.start()
        Braviria.getInstance().config.serverUrl = server.url()
        // A null parameters object, a null app id and an empty app id each report failure.
        assertEquals(List(3) { "init:INITIALIZED_FAILURE" }, step {
            adapter.initialize(null, host, max)
            adapter.initialize(MaxHost.initParams(null), host, max)
            adapter.initialize(MaxHost.initParams(""), host, max)
        })
        assertEquals(List(2) { "init:INITIALIZED_SUCCESS" }, step {
            adapter.initialize(MaxHost.initParams("app-id"), host, max)
            // A fresh adapter given a null activity still succeeds, so initialization needs no
            // activity.
            newAdapter().initialize(MaxHost.initParams("app-id"), null, max)
        })

        // A show with nothing loaded reports the ad as not ready, and null or empty response
        // parameters on load report an invalid configuration.
        assertEquals(listOf("rewarded:displayFailed(Ad not ready)", "rewarded:loadFailed(Invalid configuration)",
            "rewarded:loadFailed(Invalid configuration)"), step {
            adapter.showRewardedAd(params, host, max)
            adapter.loadRewardedAd(null, host, max)
            adapter.loadRewardedAd(MaxHost.responseParams(""), host, max)
        })
        // The load goes to the server, so this step waits for its first callback.
        assertEquals(listOf("rewarded:loaded"), step({ it.isNotEmpty() }) { adapter.loadRewardedAd(params, host, max) })
        // A null activity at show time fails the display instead of showing the loaded ad.
        assertEquals(listOf("rewarded:displayFailed(Missing activity)"), step { adapter.showRewardedAd(params, null, max) })
        // Only the rewarded play reports userRewarded between clicked and hidden; the interstitial
        // play below has no reward step.
        assertEquals(listOf("rewarded:displayed", "rewarded:clicked", "rewarded:userRewarded", "rewarded:hidden"), step {
            adapter.showRewardedAd(params, host, max)
            MaxHost.playFullScreenAd(host)
        })

        assertEquals(listOf("interstitial:loaded"), step({ it.isNotEmpty() }) { adapter.loadInterstitialAd(params, host, max) })
        assertEquals(listOf("interstitial:displayed", "interstitial:clicked", "interstitial:hidden"), step {
            adapter.showInterstitialAd(params, host, max)
            MaxHost.playFullScreenAd(host)
        })

        // NATIVE is refused as an ad-view format, and MREC with no activity reports a missing
        // activity; both are reported under the banner prefix.
        assertEquals(listOf("banner:loadFailed(Invalid configuration)", "banner:loadFailed(Missing activity)"), step {
            adapter.loadAdViewAd(params, MaxAdFormat.NATIVE, host, max)
            adapter.loadAdViewAd(params, MaxAdFormat.MREC, null, max)
        })
        // Waits for all three calls, because loading, attaching the view and playing it happen in
        // sequence.
        assertEquals(listOf("banner:loaded", "banner:displayed", "banner:clicked"), step({ it.size == 3 }) {
            adapter.loadAdViewAd(params, MaxAdFormat.LEADER, host, max)
            // The recorder sets bannerView only on load, so the view is attached to the host's
            // content before the banner is played.
            MaxHost.waitFor("banner") { max.bannerView != null }
            host.setContentView(max.bannerView)
            MaxHost.playBannerAd(max.bannerView!!)
        })
        // LEADER size leads to a width of 728 in the last ad request sent to the server.
        assertEquals(728, server.requests("/v1/ad").last().json()!!.getJSONObject("params").getInt("width"))
    }
}
