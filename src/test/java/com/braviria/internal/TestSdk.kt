package com.braviria.internal

import com.braviria.Braviria
import com.braviria.stub.AdServerStub
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** Starts the SDK against the ad-server stand-in, as an app does; one SDK per test JVM. */
internal object TestSdk {
    val sdk get() = Braviria.getInstance() as BraviriaImpl
    val component get() = DiProvider.get() as BraviriaComponent

    fun start(server: AdServerStub = AdServerStub.start()): AdServerStub {
        sdk.config.serverUrl = server.url()
        sdk.initialize(RuntimeEnvironment.getApplication(), "test-app-key")
        waitFor("remote config") { sdk.configManager.config.isLoaded }
        return server
    }

    /** Polls cond while the main looper runs what the SDK posted to it. */
    fun waitFor(what: String, timeoutMillis: Long = 10_000, cond: () -> Boolean) =
        com.braviria.example.MaxHost.waitFor(what, timeoutMillis, cond)

    /** One queue pass, taken under the queue's lock as its own thread takes it. */
    fun sendQueued() {
        val queue = sdk.sendingQueue
        queue.lock.lock()
        try {
            kotlinx.coroutines.runBlocking { queue.processQueue() }
        } finally {
            queue.lock.unlock()
        }
    }

    fun AdServerStub.events(name: String): List<JSONObject> = requests("/v1/event").mapNotNull { it.json() }
        .filter { it.getJSONObject("params").getString("name") == name }
}
