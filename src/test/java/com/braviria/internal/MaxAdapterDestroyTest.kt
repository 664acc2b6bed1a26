/*
 * Checks that an adapter destroyed right after it starts rewarded, interstitial and banner loads
 * still lets the SDK request all three ads, but forwards no outcome to the MAX callbacks.
 */
package com.braviria.internal

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import com.braviria.example.MaxHost
import com.elneren.adapters.custom.braviria.BraviriaMediationAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaxAdapterDestroyTest {
    @Test
    fun loadsThatEndAfterOnDestroyReachNoMaxCallback() {
        val server = TestSdk.start()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val max = MaxHost.Callbacks()
        val adapter = BraviriaMediationAdapter(AppLovinSdk())
        val params = MaxHost.responseParams("placement")
        adapter.loadRewardedAd(params, host, max)
        adapter.loadInterstitialAd(params, host, max)
        adapter.loadAdViewAd(params, MaxAdFormat.BANNER, host, max)
        // onDestroy comes before any load can finish, so every result arrives after it.
        adapter.onDestroy()

        // The three ads are answered; the full-screen ones, loaded after onDestroy, are released
        // and their losses reported, and MAX hears of none of them.
        TestSdk.waitFor("two losses") {
            TestSdk.sendQueued()
            // Queued events are flushed on every poll, and the wait ends only when exactly two
            // loss requests have arrived.
            server.requests("/loss/").size == 2
        }
        assertEquals(3, server.requests("/v1/ad").size)
        assertEquals(emptyList<String>(), max.calls)
    }
}
