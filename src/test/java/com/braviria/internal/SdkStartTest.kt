/*
 * Checks SDK start-up from a refused key through config fetch to install and session events. A
 * blank key throws and leaves the SDK uninitialized, a valid start fetches config once, and a
 * repeat initialize keeps the same component without fetching again. Bringing an activity to the
 * foreground starts the queue thread, which sends install and session_start. Backgrounding past
 * the short session timeout and returning ends the old session, and session_end reports that
 * session's id and ad count.
 */
package com.braviria.internal

import android.app.Activity
import com.braviria.Braviria
import com.braviria.internal.TestSdk.events
import com.braviria.stub.AdServerStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {
    @Test
    fun refusedKeyLeavesItUninitializedThenStartFetchesConfigAndTracksInstallAndSessions() {
        val sdk = Braviria.getInstance()
        try {
            // A blank key throws InitializationException and must leave isInitialized false.
            sdk.initialize(RuntimeEnvironment.getApplication(), " ")
            fail("a blank key must be refused")
        } catch (e: InitializationException) {
            assertFalse(sdk.isInitialized)
        }

        val server = AdServerStub.start()
        // A short session timeout, so the brief sleep after backgrounding passes it.
        server.setConfig("sessionTimeout", 50)
        TestSdk.start(server)
        assertTrue(sdk.isInitialized)
        val component = DiProvider.get()
        // A second initialize keeps the same component, and the config request count stays at one.
        sdk.initialize(RuntimeEnvironment.getApplication(), "test-app-key")
        assertSame(component, DiProvider.get())
        assertEquals(1, server.requests("/v1/config").size)
        assertEquals("config", server.requests("/v1/config")[0].json()!!.getString("action"))

        // The app comes to the foreground: the queue thread starts and sends what was stored.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        TestSdk.waitFor("install and session_start") {
            server.events("install").isNotEmpty() && server.events("session_start").isNotEmpty()
        }
        val firstSession = TestSdk.sdk.sessionManager.session
        // Set by hand so that session_end can be checked to carry the ended session's ad count.
        firstSession.adsShown = 2

        // Back after the session timeout: the old session is reported as ended.
        activity.pause().stop()
        // The queue must see the app in the background before the return below counts as a new
        // session.
        TestSdk.waitFor("app in background") { TestSdk.sdk.sendingQueue.inBackground }
        Thread.sleep(100)
        // A new foreground activity after the timeout ends the first session and starts a second
        // one.
        Robolectric.buildActivity(Activity::class.java).setup()
        TestSdk.waitFor("session_end") {
            TestSdk.sendQueued()
            server.events("session_end").isNotEmpty()
        }
        val ended = server.events("session_end").single().getJSONObject("params").getJSONObject("params")
        assertEquals(firstSession.id, ended.getString("idSession"))
        assertEquals(2, ended.getInt("sessionAdsShown"))
        // Two session starts and one install: returning to the app does not repeat the install
        // event.
        assertEquals(2, server.events("session_start").size)
        assertEquals(1, server.events("install").size)
    }
}
