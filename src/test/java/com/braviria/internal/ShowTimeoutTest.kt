/*
 * Checks that a page which loads but never reports a successful show fails the display on the
 * template timeout. The test advances the main looper to one millisecond before the timeout, then
 * past it. The listener then sees displayed followed by failed 10019, with no hidden call. The
 * failure is sent as error_ad_view and counted once in the session's ad errors.
 */
package com.braviria.internal

import android.os.Looper
import com.braviria.internal.TestSdk.events
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowTimeoutTest {
    @Test
    fun aPageThatNeverReportsItsShowFailsTheDisplayOnTheTemplateTimeoutAndIsNotHidden() {
        val server = TestSdk.start()
        val ad = FullScreenShow.loadRewarded()
        val calls = FullScreenShow.Calls().also { ad.setOnAdShowListener(it) }
        // The page finishes loading but never calls the bridge's show success, so only the timeout
        // can settle the show.
        val controller = FullScreenShow.show(ad).also { FullScreenShow.pageFinished(FullScreenShow.fragment(it).webView) }

        val timeout = TestSdk.sdk.adsCenter.prefetcher.config.timeoutMillis()
        // One millisecond short of the timeout, only displayed has been reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(timeout - 1))
        assertEquals(listOf("displayed"), calls.names)
        // Two more milliseconds pass the timeout and fire the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))
        controller.pause().stop().destroy()
        FullScreenShow.idle()

        // Tearing the activity down after the failure adds no hidden call.
        assertEquals(listOf("displayed", "failed 10019"), calls.names)
        TestSdk.waitFor("error_ad_view sent") {
            TestSdk.sendQueued()
            server.events("error_ad_view").isNotEmpty()
        }
        assertEquals(1, TestSdk.sdk.sessionManager.session.adsErrors)
    }
}
