/*
 * Checks that settings made through the mediation adapter reach the server and the SDK. A remote
 * config entry calls the impression-listening activator exactly once, and the consent, do-not-sell
 * and age flags set on the adapter appear in the consent block of the next queued revenue event.
 * The debug and log calls switch the SDK's debug flag and write to the Braviria log tag. The
 * activator must be registered before the SDK starts so the fetched config can call it.
 */
package com.braviria.internal

import com.braviria.Braviria
import com.braviria.internal.TestSdk.events
import com.braviria.internal.mediation.MediationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MediationApiTest {
    @Test
    fun consentAndRevenueReachTheNextRequestAndDebugAndLogWork() {
        val adapter = MediationAdapter.newAdapter()
        var activations = 0
        // Registered before TestSdk.start, so the callback is in place when the config with
        // unityConfig enabled arrives.
        adapter.setImpressionListeningActivator { activations++ }
        // The remote config turns impression listening on for the mediation.
        val server = com.braviria.stub.AdServerStub.start()
        server.setConfig("unityConfig", org.json.JSONObject().put("enabled", true))
        TestSdk.start(server)
        TestSdk.waitFor("impression listening activated") { activations == 1 }

        adapter.setConsent(true)
        adapter.setConsentString("consent-string")
        adapter.setDoNotSell(true)
        adapter.setAgeRestrictedUser(false)
        adapter.trackRevenue("ad_revenue", 0.5, mapOf("network" to "applovin"))
        TestSdk.waitFor("revenue event") {
            // Each poll runs a queue pass, so the stored revenue event is sent while the test
            // waits.
            TestSdk.sendQueued()
            server.events("ad_revenue").isNotEmpty()
        }
        val body = server.events("ad_revenue").single()
        assertEquals("applovin", body.getJSONObject("params").getJSONObject("params").getString("network"))
        val consent = body.getJSONObject("consent")
        assertTrue(consent.getBoolean("isConsent"))
        assertEquals("consent-string", consent.getString("consentString"))
        // In the US privacy string the third character is the opt-out flag, Y here because
        // setDoNotSell(true) was called.
        assertEquals("1YY-", consent.getString("usPrivacyString"))
        assertEquals(false, consent.getBoolean("isAgeRestricted"))
        // The tracked revenue counts as one ad shown in the current session.
        assertEquals(1, body.getJSONObject("session").getInt("sessionAdsShown"))
        assertEquals(0.5, body.getJSONObject("revenue").getDouble("value"), 0.0)

        adapter.enableDebug(true)
        assertTrue(Braviria.getInstance().config.isDebugEnabled)
        adapter.log("adapter says hi", null)
        // Lines logged through the adapter carry the "[ADAPTER] " prefix under the Braviria tag.
        assertTrue(ShadowLog.getLogsForTag("Braviria").any { it.msg == "[ADAPTER] adapter says hi" })
    }
}
