/*
 * Wraps a Ktor HttpResponse and exposes its status; parseBody reads the whole body as text and
 * throws JSONException if that text is not a JSON object.
 */
package com.braviria.internal

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import org.json.JSONObject

/**
 * It can be parsed into JSON.
 */
internal class ServerResponse(
    private val originalResponse: HttpResponse,
) {

    val status = originalResponse.status

    suspend fun parseBody(): JSONObject {
        val bodyText = originalResponse.bodyAsText()
        return JSONObject(bodyText)
    }

    override fun toString(): String {
        return "ServerResponse(originalResponse=$originalResponse)"
    }
}
