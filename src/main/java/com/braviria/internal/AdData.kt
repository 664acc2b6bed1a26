package com.braviria.internal

import java.net.URL
import org.json.JSONObject

/**
 * The ad the server answered on /v1/ad; the same JSON is kept as data.json in the ad's folder.
 */
internal class AdData(val json: JSONObject) {
    val bidId: String = json.getString("idBid")
    val serverPayload: JSONObject? = json.optJSONObject("serverPayload")
    val flag: Boolean? = if (json.has("clickAllowed")) json.getBoolean("clickAllowed") else null
    val losses: List<LossNotification> = json.optJSONArray("losses").items().map {
        LossNotification(URL(it.getString("url")), it.optBoolean("isSkipped"), it.optInt("data", 1))
    }
    val resources: List<PrefetchTarget> = json.optJSONArray("resources").items().map(::PrefetchTarget)
    val trackers: Any? = json.opt("trackers")
    val settings: Any? = json.opt("settings")
    val metadata: Any? = json.opt("metadata")
    val extras: Any? = json.opt("extras")
    val options: Any? = json.opt("options")
    val parameters: Any? = json.opt("parameters")
    val attributes: Any? = json.opt("attributes")
    val properties: Any? = json.opt("properties")
}

/** The objects of a JSON array; none for a missing one. */
internal fun org.json.JSONArray?.items(): List<JSONObject> =
    if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }
