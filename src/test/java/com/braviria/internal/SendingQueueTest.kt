/*
 * Checks the sending queue's storage, sending and retry limits. A tracked event is first stored as
 * a message that reads back as plain maps, and one queue pass sends it with a timestamp, event id
 * and app key, then removes it. With the event path failing, each pass makes one attempt. After
 * three attempts the message is dropped and an error_server_call event is queued, which is sent
 * once the path works again. The queue passes run directly with runBlocking, so the test controls
 * when sending happens.
 */
package com.braviria.internal

import com.braviria.internal.TestSdk.events
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendingQueueTest {
    @Test
    fun eventIsStoredThenSentAndAFailingOneIsRetriedThenDroppedWithAnErrorEvent() {
        val server = TestSdk.start()
        val queue = TestSdk.sdk.sendingQueue
        // A null value in the params must survive storage and read back as null.
        TestSdk.sdk.eventTracker.track(EventRecord("level_up", mapOf("level" to 3, "boss" to null)))
        TestSdk.waitFor("stored event") {
            // Unreadable messages drop out through mapNotNull, so the wait ends only on a parsed
            // level_up message.
            queue.storage.readMessages().mapNotNull(queue.storage::readMessage)
                .any { it.postParams["params"].toString().contains("level_up") }
        }
        // A stored message reads back as plain maps, nested ones and nulls included.
        val stored = queue.storage.readMessages().mapNotNull(queue.storage::readMessage)
            .single { it.postParams["params"].toString().contains("level_up") }
        assertEquals(mapOf("level" to 3, "boss" to null), (stored.postParams["params"] as Map<*, *>)["params"])

        // One pass sends the stored event.
        runBlocking { queue.processQueue() }
        val sent = server.events("level_up").single()
        assertEquals("event", sent.getString("action"))
        val params = sent.getJSONObject("params")
        // tsMs and idEvent are added when the event is tracked or sent; they are not in the
        // tracked params.
        assertTrue(params.getLong("tsMs") > 0 && params.getString("idEvent").isNotEmpty())
        assertEquals(3, params.getJSONObject("params").getInt("level"))
        assertEquals("test-app-key", sent.getString("appKey"))
        // A sent message is removed from storage.
        TestSdk.waitFor("queue emptied") { queue.storage.readMessages().isEmpty() }

        // The config allows 3 attempts with no retry interval: three passes send it, then it is
        // dropped and reported as error_server_call, which goes out once the path works again.
        server.failPath("/v1/event", 429)
        TestSdk.sdk.eventTracker.track(EventRecord("doomed"))
        TestSdk.waitFor("stored doomed") { queue.storage.readMessages().isNotEmpty() }
        // One attempt per pass, so three passes use all three allowed attempts.
        repeat(3) { runBlocking { queue.processQueue() } }
        assertEquals(3, server.requests("/v1/event").count { it.body.contains("doomed") })
        TestSdk.waitFor("error event queued") {
            queue.storage.readMessages().mapNotNull(queue.storage::readMessage)
                .any { it.postParams["params"].toString().contains("error_server_call") }
        }
        server.clearFailures()
        // A pass after the failures are cleared sends the queued error event.
        runBlocking { queue.processQueue() }
        val error = server.events("error_server_call").single().getJSONObject("params").getJSONObject("params")
        assertEquals("/v1/event", error.getString("url"))
        assertEquals(429, error.getInt("errorCode"))
        // Still three: the dropped message is not sent again.
        assertEquals(3, server.requests("/v1/event").count { it.body.contains("doomed") })
    }
}
