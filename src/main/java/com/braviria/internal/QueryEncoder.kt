package com.braviria.internal

import java.net.URLEncoder

/** Builds a URL query ("a=1&b=x%20y") from parameters; null values are left out. */
internal object QueryEncoder {
    fun encode(params: Map<String, Any?>, charset: String?): String =
        params.filterValues { it != null }.entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, charset ?: "UTF-8")}=${URLEncoder.encode(value.toString(), charset ?: "UTF-8")}"
        }
}
