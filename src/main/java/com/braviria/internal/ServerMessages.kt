/*
 * Builds ServerMessage instances for the API. Every helper except urlMessage goes through
 * actionMessageWith. That function runs the caller's builder first, then sets the path to
 * /v1/<action> and nests whatever postParams exist under "params" next to an "action" key.
 * eventMessage, debugMessage and adMessage add their own fields to postParams before that
 * wrapping, so those fields also end up inside params. urlMessage instead targets a custom URL
 * with GET, which satisfies ServerMessage's url requirement.
 */
package com.braviria.internal

import com.braviria.internal.ads.AdSystem
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

internal object ServerMessages {

    fun eventMessage(event: EventRecord, builder: MessageBuilder.() -> Unit) =
        actionMessageWith("event") { applyEvent(builder, event) }

    fun actionMessage(action: String) =
        actionMessageWith(action) { noopBuilder() }

    fun actionMessageWith(action: String, builder: MessageBuilder.() -> Unit) =
        ServerMessage { applyAction(builder, action) }

    fun urlMessage(url: URL, builder: MessageBuilder.() -> Unit) =
        ServerMessage { applyUrl(builder, url) }

    fun debugMessage(logs: ArrayList<DebugLog>) =
        actionMessageWith("debug") { applyMessages(logs) }

    fun adMessage(adSystem: AdSystem, adType: AdType, builder: MessageBuilder.() -> Unit) =
        actionMessageWith("ad") { applyAdSystem(builder, adSystem, adType) }

    private fun MessageBuilder.noopBuilder() {

    }

    /**
     * Each log becomes an object with tsMs and msg; the array ends up nested under params.
     */
    private fun MessageBuilder.applyMessages(logs: List<DebugLog>) {
        postParams["messages"] = JSONArray().also {
            for (m in logs)
                it.put(JSONObject().apply {
                    put("tsMs", m.tsMs)
                    put("msg", m.msg)
                })
        }
    }

    private fun MessageBuilder.applyAdSystem(builder: MessageBuilder.() -> Unit, adSystem: AdSystem, adType: AdType) {
        builder()
        postParams["idAdSystem"] = adSystem.id
        postParams["adType"] = adType.value
    }

    private fun MessageBuilder.applyEvent(builder: MessageBuilder.() -> Unit, event: EventRecord) {
        builder()
        postParams["name"] = event.name
        postParams["tsMs"] = event.tsMs
        postParams["idEvent"] = event.idEvent

        // A null or empty params map is left out rather than sent empty.
        if (!event.params.isNullOrEmpty()) {
            postParams["params"] = event.params
        }
    }

    /**
     * Example: actionMessage("sync") leaves postParams empty, giving {action=sync} and path
     * /v1/sync. An event adds name, tsMs and idEvent, giving {action=event, params={name, tsMs,
     * idEvent}}.
     */
    private fun MessageBuilder.applyAction(builder: MessageBuilder.() -> Unit, action: String) {
        builder()
        // Set after builder() runs, so any path the caller set is overwritten.
        path = "/v1/$action"

        val params = postParams

        // The map is replaced rather than cleared, so the old map object stays intact as the
        // nested params value.
        postParams = mutableMapOf(
            "action" to action
        )

        if (params.isNotEmpty()) {
            postParams["params"] = params
        }
    }

    /**
     * Runs after builder(), so url, type and method override any caller values, while path stays
     * as the builder left it.
     */
    private fun MessageBuilder.applyUrl(builder: MessageBuilder.() -> Unit, url: URL) {
        builder()
        this.url = url
        type = ServerMessageType.CUSTOM_URL
        method = HttpMethod.GET
    }
}
