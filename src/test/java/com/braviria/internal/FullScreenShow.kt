package com.braviria.internal

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import com.braviria.ads.AdRequest
import com.braviria.ads.AptError
import com.braviria.ads.RewardedAd
import com.braviria.ads.RewardedAdLoadCallback
import com.braviria.ads.RewardedAdShowListener
import com.braviria.internal.ads.ui.BraviriaActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Loads and shows full-screen ads as an app does, and plays their page as the page would. */
internal object FullScreenShow {
    fun loadRewarded(): RewardedAd {
        var loaded: RewardedAd? = null
        RewardedAd.load(AdRequest { adUnitId = "unit-1" }, object : RewardedAdLoadCallback {
            override fun onAdLoaded(advertising: RewardedAd) { loaded = advertising }
            override fun onAdLoadFailed(error: AptError) = throw error
        })
        TestSdk.waitFor("rewarded loaded") { loaded != null }
        return loaded!!
    }

    /** Records the show listener's calls by name, a failure with its error code. */
    class Calls : RewardedAdShowListener {
        val names = mutableListOf<String>()
        override fun onAdDisplayed(advertising: RewardedAd) { names += "displayed" }
        override fun onAdDisplayFailed(advertising: RewardedAd, error: AptError) { names += "failed ${error.code}" }
        override fun onAdClicked(advertising: RewardedAd) { names += "clicked" }
        override fun onAdHidden(advertising: RewardedAd) { names += "hidden" }
        override fun onRewarded(advertising: RewardedAd) { names += "rewarded" }
    }

    /** Shows the ad from a host activity, opens the activity it starts and waits for its page. */
    fun show(ad: RewardedAd): ActivityController<BraviriaActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BraviriaActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(BraviriaActivity::class.java, intent).setup()
        TestSdk.waitFor("page loaded") { shadowOf(fragment(controller).webView).lastLoadDataWithBaseURL != null }
        return controller
    }

    fun fragment(controller: ActivityController<BraviriaActivity>) =
        controller.get().supportFragmentManager.fragments.single() as AdsPlayerFragment

    /** The page has loaded: WebView reports it as it would after running the page. */
    fun pageFinished(web: WebView) {
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadDataWithBaseURL.baseUrl)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
