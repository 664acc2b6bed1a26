/*
 * Checks that show fails through the listener without starting an activity, both while another ad
 * is showing and after the ad is released. The first ad's show starts an activity, which the test
 * consumes. The second ad then reports code 13 while the first is showing and 10003 once it has
 * been released. Only the code-13 failure, for the ad that was still loaded, reaches the server as
 * error_ad_display.
 */
package com.braviria.internal

import com.braviria.internal.TestSdk.events

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowRefusedTest {
    @Test
    fun showIsRefusedWhileAnotherAdShowsAndWhenNothingIsLoaded() {
        val server = TestSdk.start()
        val first = FullScreenShow.loadRewarded()
        val second = FullScreenShow.loadRewarded()
        val calls = FullScreenShow.Calls().also { second.setOnAdShowListener(it) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        first.show(host)
        // Consumes the activity started by the first show, so the later check sees only what the
        // second ad started.
        shadowOf(host).nextStartedActivity

        // Refused with 13 while the first ad shows; after release the same call is refused with
        // 10003.
        second.show(host)
        second.release()
        second.show(host)
        FullScreenShow.idle()
        assertEquals(listOf("failed 13", "failed 10003"), calls.names)
        // Neither refused show starts an activity.
        assertNull(shadowOf(host).nextStartedActivity)
        // The loaded ad that could not show is reported to the server.
        TestSdk.waitFor("error_ad_display") {
            TestSdk.sendQueued()
            server.events("error_ad_display").any { it.getJSONObject("params").getJSONObject("params").getInt("errorCode") == 13 }
        }
    }
}
