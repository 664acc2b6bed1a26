/*
 * Immutable snapshot of an outgoing server request taken from a MessageBuilder: the target
 * (absolute URL or path), HTTP method, retry bookkeeping, and GET and POST parameters. The
 * secondary constructor lets callers configure a fresh builder inside a lambda. The init block
 * rejects messages without a target, so every instance has either a url or a non-empty path, and a
 * CUSTOM_URL message always has a url. toJson serializes the same fields, and toString gives a
 * readable form that leaves out a null timeout or retryInterval.
 */
package com.braviria.internal

import java.net.URL
import java.util.Collections

import org.json.JSONException
import org.json.JSONObject

internal class ServerMessage(builder: MessageBuilder) {

    val url: URL? = builder.url
    val path: String? = builder.path
    val type: ServerMessageType = builder.type
    val method: HttpMethod = builder.method
    val maxAttempts: Int = builder.maxAttempts
    val failedAttempts: Int = builder.failedAttempts
    val lastSendTime: Long = builder.lastSendTime
    val timeout: Long? = builder.timeout
    val retryInterval: Long? = builder.retryInterval
    val acceptsAnyStatusCode: Boolean = builder.acceptsAnyStatusCode
    /**
     * unmodifiableMap wraps the builder's map without copying it, so later changes made through
     * the builder's map still show through here.
     */
    val getParams: Map<String, Any?> = Collections.unmodifiableMap(builder.getParams)
    val postParams: Map<String, Any?> = Collections.unmodifiableMap(builder.postParams)

    constructor(builder: MessageBuilder.() -> Unit) : this(MessageBuilder().also(builder))

    init {
        if (type == ServerMessageType.CUSTOM_URL && url == null) {
            throw IllegalArgumentException("Url is required for type: $type")
        }

        // Applies to every type. For example, url=null with path="" fails here, while a set url
        // with a null path passes.
        if (url == null && path.isNullOrEmpty()) {
            throw IllegalArgumentException("Path is required for type: $type")
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // putOpt skips null values, so a missing url, path, timeout or retryInterval leaves no
            // key at all.
            putOpt("url", url?.toString())
            putOpt("path", path)
            putOpt("method", method)
            putOpt("timeout", timeout)
            putOpt("retryInterval", retryInterval)
            putOpt("acceptsAnyStatusCode", acceptsAnyStatusCode)
            putOpt("maxAttempts", maxAttempts)
            putOpt("failedAttempts", failedAttempts)
            putOpt("lastSendTime", lastSendTime)
            putOpt("type", type.toString())
            putOpt("getParams", JSONObject(getParams))
            putOpt("postParams", JSONObject(postParams))
        }
    }

    override fun toString(): String {
        return buildString {
            append("ServerMessage(")
            append("url=$url, ")
            append("path=$path, ")
            append("type=$type, ")
            append("method=$method, ")
            append("maxAttempts=$maxAttempts, ")
            append("failedAttempts=$failedAttempts, ")
            append("lastSendTime=$lastSendTime, ")
            // Null optionals become an empty string, so "timeout=null" never appears in the
            // output.
            append("${if (timeout == null) "" else "timeout=$timeout, "}")
            append("${if (retryInterval == null) "" else "retryInterval=$retryInterval, "}")
            append("acceptsAnyStatusCode=$acceptsAnyStatusCode, ")
            append("getParams=$getParams, ")
            append("postParams=$postParams")
            append(")")
        }
    }
}
