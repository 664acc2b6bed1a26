/*
 * Checks that the fetched remote config is cached in shared preferences and restored when a later
 * fetch fails, and that remote debug lines are sent only while the config enables them. A second
 * ConfigManager built on the same rest client and storage sees the cached entry, so it can be
 * tested without restarting the SDK. Debug logging is toggled by refetching config through
 * RemoteConfigFetchJob, and each check flushes the logger and runs a queue pass before reading the
 * /v1/debug requests.
 */
package com.braviria.internal

import com.braviria.BraviriaConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun configIsCachedAndRestoredWhenTheServerFailsAndDebugLinesGoOutOnlyWhileEnabled() {
        val server = TestSdk.start()
        val manager = TestSdk.sdk.configManager
        // The fetched config is written under the remote_config key; the test waits for it before
        // reading it back.
        TestSdk.waitFor("cached config") { manager.storage.sharedPreferences.contains("remote_config") }
        val cached = JSONObject(manager.storage.sharedPreferences.getString("remote_config", null)!!)
        // The config first fetched from the AdServerStub has an eventLimit of 3.
        assertEquals(3, cached.getInt("eventLimit"))

        // The next start, with the server failing: the cached config is published once.
        server.setConfig("eventLimit", 7)
        server.failPath("/v1/config", 404)
        // Shares the rest client and storage of the running manager, so a failed fetch can fall
        // back to the same cached entry.
        val next = ConfigManager(AdConfig(BraviriaConfig()), manager.restClient, manager.storage)
        runBlocking { RemoteConfigFetchJob(next)() }
        // The value is still 3 from the cache, not the 7 now set on the server, since the fetch
        // got a 404.
        assertEquals(3, next.config.remoteConfig!!.eventLimit!!.value)
        // Exactly one update is published for the restored config.
        assertEquals(1, next._configUpdates.replayCache.size)

        // The server's config keeps remote debug logs off: nothing reaches /v1/debug.
        val logger = TestSdk.sdk.remoteLogger
        TestSdk.waitFor("debug off") { logger.debugEnabled == false }
        ErrorLogger.ADAPTER.log { "quiet line" }
        // Flushing and a queue pass give any buffered line every chance to go out, so an empty
        // /v1/debug list shows the line was not kept.
        logger.flush()
        TestSdk.sendQueued()
        assertTrue(server.requests("/v1/debug").isEmpty())

        // Switched on by a fresh config, the lines are batched and sent.
        server.clearFailures()
        server.setConfig("enabled", true)
        // Refetched through the original manager, the one the running logger follows.
        runBlocking { RemoteConfigFetchJob(manager)() }
        TestSdk.waitFor("debug on") { logger.debugEnabled == true }
        ErrorLogger.ADAPTER.log { "loud line" }
        logger.flush()
        TestSdk.waitFor("debug logs sent") {
            TestSdk.sendQueued()
            server.requests("/v1/debug").isNotEmpty()
        }
        val body = server.requests("/v1/debug").single().json()!!
        assertEquals("debug", body.getString("action"))
        val messages = body.getJSONObject("params").getJSONArray("messages").toString()
        assertTrue(messages.contains("loud line"))
        // The line logged while debug was off is not sent later, once debug is on.
        assertFalse(messages.contains("quiet line"))
    }
}
