/*
 * Checks that calls on the video bridge act on the fragment's video view and container, and that
 * their events reach the page as javascript: URLs. Events raised before the page has loaded are
 * held in pendingEvents and sent once pageFinished runs. Each bridge call posts its work, so the
 * test idles the looper before checking the view. It covers volume, mute and unmute, background
 * colour, aspect-kept resizing, hiding, loading a file from the ad's folder, and pause and resume.
 */
package com.braviria.internal

import android.graphics.drawable.ColorDrawable
import android.view.View
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoBridgeTest {
    @Test
    fun videoCallsActOnTheVideoViewAndTheirEventsReachThePageOnceItHasLoaded() {
        TestSdk.start()
        val ad = FullScreenShow.loadRewarded()
        val bidDir = File(TestSdk.sdk.adsCenter.prefetcher.adsDir, ad.markup!!.bidId)
        val fragment = FullScreenShow.fragment(FullScreenShow.show(ad))
        val web = fragment.webView
        val video = shadowOf(web).getJavascriptInterface("APTVideoAndroid") as JsVideoBridge
        // The last URL loaded into the WebView, where bridge events appear as javascript: calls.
        fun sent() = shadowOf(web).lastLoadedUrl

        // Before the page has loaded, its events wait; then they go out.
        video.setVolume(40)
        FullScreenShow.idle()
        assertEquals(40, fragment.currentVolume)
        assertNull(sent())
        assertTrue(video.pendingEvents.any { it.name == "volumeChange" && it.json.getInt("volume") == 40 })
        // Finishing the page load sends the held events and clears the list.
        FullScreenShow.pageFinished(web)
        assertTrue(video.pendingEvents.isEmpty())

        // An ARGB hex string, applied to the container as a ColorDrawable.
        video.setBackgroundColor("#ff00ff00")
        FullScreenShow.idle()
        assertEquals("#ff00ff00", video.getBackgroundColor())
        assertEquals(0xff00ff00.toInt(), (fragment.container.background as ColorDrawable).color)
        // Each event is sent as APTVideo.onEvent with its name and a JSON object holding its
        // fields plus event and object.
        assertEquals("javascript:APTVideo.onEvent('backgroundColorChange', {\"color\":\"#ff00ff00\",\"event\":\"backgroundColorChange\",\"object\":\"APTVideo\"})", sent())

        // Mute keeps the level that unmute restores.
        video.mute()
        FullScreenShow.idle()
        assertEquals(0, fragment.currentVolume)
        // Unmute restores 40, the level saved before mute, rather than a default.
        video.unmute()
        FullScreenShow.idle()
        assertEquals(40, fragment.currentVolume)
        assertTrue(sent()!!.contains("'volumeChange', {\"volume\":40"))

        // One side given: the other follows the view's aspect ratio.
        val (w, h) = fragment.videoView.width to fragment.videoView.height
        // Halving the width halves the height too; integer division applies to odd sizes.
        video.setWidth(w / 2)
        FullScreenShow.idle()
        assertEquals(w / 2, fragment.videoView.layoutParams.width)
        assertEquals(h / 2, fragment.videoView.layoutParams.height)

        // Hiding makes the container INVISIBLE, not GONE.
        video.hide()
        FullScreenShow.idle()
        assertEquals(View.INVISIBLE, fragment.container.visibility)

        // Files load from the ad's folder.
        File(bidDir, "clip.mp4").writeBytes(ByteArray(16))
        video.loadFile("clip.mp4")
        // loadFile sets the path asynchronously, so the test waits for it.
        TestSdk.waitFor("video loaded") { shadowOf(fragment.videoView).videoPath != null }
        // The name is resolved against the ad's folder and compared by canonical path.
        assertEquals(File(bidDir, "clip.mp4").canonicalPath, shadowOf(fragment.videoView).videoPath)

        // A paused video plays again on resume.
        video.pause()
        FullScreenShow.idle()
        video.resume()
        FullScreenShow.idle()
        // Resume after pause leaves the view playing.
        assertTrue(fragment.videoView.isPlaying)
    }
}
