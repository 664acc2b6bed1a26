package com.braviria.internal

import org.json.JSONObject

/**
 * The config the server sends on /v1/config. Each field is null when the server left its key
 * out, so callers fall back to their own defaults.
 */
internal class RemoteConfig(val json: JSONObject) {
    /** One value the server set. */
    class Value<T>(val value: T)

    val apiHost = string("apiHost")
    val apiUrlPrefix = string("apiUrlPrefix")
    /** Remote debug logs: batched and sent to /v1/debug while true. */
    val enabled = bool("enabled")
    val trackServerCallErrors = bool("trackServerCallErrors")
    val trackUrlOpenErrors = bool("trackUrlOpenErrors")
    val eventTimeout = long("eventTimeout")
    val eventLimit = int("eventLimit")
    val eventRetryTimeout = long("eventRetryTimeout")
    val urlTimeout = long("urlTimeout")
    val sessionTimeout = long("sessionTimeout")
    val templateTimeout = long("templateTimeout")
    val prefetchInterval = long("prefetchInterval")
    val prefetchRetryCount = int("prefetchRetryCount")
    val prefetchTimeoutMillis = long("prefetchTimeoutMillis")
    val maxRetryAttempts = int("maxRetryAttempts")
    val requestTimeout = long("requestTimeout")

    private fun string(key: String) = if (json.has(key)) Value(json.getString(key)) else null
    private fun bool(key: String) = if (json.has(key)) Value(json.getBoolean(key)) else null
    private fun int(key: String) = if (json.has(key)) Value(json.getInt(key)) else null
    private fun long(key: String) = if (json.has(key)) Value(json.getLong(key)) else null
}
