package com.braviria.example

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdk
import com.braviria.Braviria
import com.braviria.stub.AdServerStub
import com.elneren.adapters.custom.braviria.BraviriaMediationAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The example: MAX's part and no more. It starts the ad-server stand-in, points the SDK at it,
 * and drives the Braviria adapter as MAX does (initialize, a rewarded and an interstitial ad
 * loaded and shown, a banner, destroy), printing every MAX callback. Robolectric is the Android
 * host; see the README for the command.
 */
@RunWith(RobolectricTestRunner::class)
class MaxAdapterExample {
    @Test
    fun run() {
        val server = AdServerStub.start()
        println("Ad server stand-in at ${server.url()}")
        Braviria.getInstance().config.serverUrl = server.url()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = BraviriaMediationAdapter(AppLovinSdk().apply { applicationContext = host.applicationContext })
        println("Adapter ${adapter.adapterVersion}, SDK ${adapter.sdkVersion}")
        val max = MaxHost.Callbacks()

        adapter.initialize(MaxHost.initParams("example-app-id"), host, max)

        adapter.loadRewardedAd(MaxHost.responseParams("rewarded"), host, max)
        MaxHost.waitFor("rewarded load") { max.calls.any { it.startsWith("rewarded:load") } }
        adapter.showRewardedAd(MaxHost.responseParams("rewarded"), host, max)
        MaxHost.playFullScreenAd(host)

        adapter.loadInterstitialAd(MaxHost.responseParams("interstitial"), host, max)
        MaxHost.waitFor("interstitial load") { max.calls.any { it.startsWith("interstitial:load") } }
        adapter.showInterstitialAd(MaxHost.responseParams("interstitial"), host, max)
        MaxHost.playFullScreenAd(host)

        adapter.loadAdViewAd(MaxHost.responseParams("banner"), MaxAdFormat.BANNER, host, max)
        MaxHost.waitFor("banner load") { max.calls.any { it.startsWith("banner:load") } }
        host.setContentView(max.bannerView)
        MaxHost.playBannerAd(max.bannerView!!)
        MaxHost.waitFor("banner click") { max.calls.contains("banner:clicked") }

        adapter.onDestroy()
        println("onDestroy called")
        println("The ad server stand-in received:\n${server.summary()}")
        server.stop()
    }
}
