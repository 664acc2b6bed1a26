package com.braviria.internal

import android.os.Looper
import com.braviria.internal.TestSdk.events
import com.braviria.internal.FullScreenShow.idle
import com.braviria.internal.mediation.MediationAdapter
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardedShowTest {
    @Test
    fun theShownPageGivesDisplayedClickedRewardedAndHiddenInOrderWithOneReward() {
        val server = TestSdk.start()
        MediationAdapter.newAdapter().apply {
            setConsent(true)
            setConsentString("consent-string")
            setDoNotSell(false)
        }
        val ad = FullScreenShow.loadRewarded()
        val bidId = ad.markup!!.bidId
        val calls = FullScreenShow.Calls().also { ad.setOnAdShowListener(it) }
        val controller = FullScreenShow.show(ad)
        val web = FullScreenShow.fragment(controller).webView

        // The ad's page, read from its folder, is loaded at the asset loader's address.
        val page = shadowOf(web).lastLoadDataWithBaseURL
        assertTrue(page.baseUrl, page.baseUrl.matches(Regex("https://appassets\\.androidplatform\\.net/.*/ads/$bidId/")))
        assertTrue(page.data.contains("APTAdAndroid"))

        // Played as the stand-in's page plays: started and shown on load, then a click with its
        // reward (granted once however often the page asks), then its end and close.
        FullScreenShow.pageFinished(web)
        val apt = shadowOf(web).getJavascriptInterface("APTAdAndroid") as AptAdJsBridge
        // The page reads the SDK's environment through the fourth bridge.
        val env = JSONObject((shadowOf(web).getJavascriptInterface("APTEnvAndroid") as AptEnv).getEnv())
        assertEquals(RuntimeEnvironment.getApplication().packageName, env.getJSONObject("app").getString("package"))
        val consent = env.getJSONObject("consent")
        assertTrue(consent.getBoolean("isConsent"))
        assertEquals("consent-string", consent.getString("consentString"))
        assertEquals("1YN-", consent.getString("usPrivacyString"))
        assertEquals(TestSdk.component.sessionManagerProvider.get().session.id, env.getJSONObject("session").getString("idSession"))
        apt.onAdStarted()
        apt.onAdShowSuccess()
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestSdk.sdk.adsCenter.prefetcher.config.timeoutMillis() + 1))
        apt.onClickThrough()
        assertTrue(apt.getGrantReward())
        apt.grantReward()
        apt.grantReward()
        // The page has a URL pinged in the background.
        apt.openBackground(server.url() + "/opened", false, 0)
        apt.onAdEnded()
        apt.closeAd()
        idle()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        idle()

        assertEquals(listOf("displayed", "clicked", "rewarded", "hidden"), calls.names)
        // The view is reported, then the shown ad's folder is removed.
        TestSdk.waitFor("ad_view and URL sent, folder removed") {
            TestSdk.sendQueued()
            server.events("ad_view").isNotEmpty() && !File(TestSdk.sdk.adsCenter.prefetcher.adsDir, bidId).exists() &&
                server.requests("/opened").isNotEmpty()
        }
    }
}
