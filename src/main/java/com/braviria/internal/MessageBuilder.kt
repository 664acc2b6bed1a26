/*
 * Keeps a server message's fields as settable properties, with defaults for a new message. The
 * copy constructor takes over each field of a ServerMessage, and the JSON constructor restores the
 * same fields from a stored object.
 */
package com.braviria.internal

import java.net.URL
import org.json.JSONObject

/**
 * The mutable form of a ServerMessage: built by ServerMessages, copied to raise a message's
 * attempts, and read back from a queue file.
 */
internal class MessageBuilder() {
    var url: URL? = null
    var path: String? = null
    var type = ServerMessageType.SERVER
    var method = HttpMethod.POST
    var maxAttempts = 1
    var failedAttempts = 0
    var lastSendTime = 0L
    var timeout: Long? = null
    var retryInterval: Long? = null
    var acceptsAnyStatusCode = false
    var getParams: MutableMap<String, Any?> = mutableMapOf()
    var postParams: MutableMap<String, Any?> = mutableMapOf()

    constructor(message: ServerMessage) : this() {
        url = message.url
        path = message.path
        type = message.type
        method = message.method
        maxAttempts = message.maxAttempts
        failedAttempts = message.failedAttempts
        lastSendTime = message.lastSendTime
        timeout = message.timeout
        retryInterval = message.retryInterval
        acceptsAnyStatusCode = message.acceptsAnyStatusCode
        // toMutableMap builds new maps, so parameters added here leave the source message's maps
        // unchanged.
        getParams = message.getParams.toMutableMap()
        postParams = message.postParams.toMutableMap()
    }

    /** Reads what ServerMessage.toJson wrote. */
    constructor(json: JSONObject) : this() {
        // optString gives an empty string for a missing key, so a missing or empty url stays null;
        // a malformed one makes URL throw.
        url = json.optString("url").takeIf { it.isNotEmpty() }?.let(::URL)
        path = json.optString("path").takeIf { it.isNotEmpty() }
        // getString throws JSONException on a missing key, and valueOf throws
        // IllegalArgumentException on an unknown name, so one bad entry fails the whole read.
        type = ServerMessageType.valueOf(json.getString("type"))
        method = HttpMethod.valueOf(json.getString("method"))
        maxAttempts = json.getInt("maxAttempts")
        failedAttempts = json.getInt("failedAttempts")
        lastSendTime = json.getLong("lastSendTime")
        // has decides between null and a number, so an absent timeout stays null instead of
        // becoming 0.
        timeout = if (json.has("timeout")) json.getLong("timeout") else null
        retryInterval = if (json.has("retryInterval")) json.getLong("retryInterval") else null
        acceptsAnyStatusCode = json.getBoolean("acceptsAnyStatusCode")
        getParams = json.getJSONObject("getParams").jsonToMap()
        postParams = json.getJSONObject("postParams").jsonToMap()
    }
}
