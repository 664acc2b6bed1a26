/*
 * Holds optional ad extras; each field defaults to null when omitted.
 */
package com.braviria.internal

import org.json.JSONObject

internal data class Extras(
    val url: String? = null,
    val serverPayload: JSONObject? = null,
    val isHardwareAccelerated: Boolean? = null,
)
