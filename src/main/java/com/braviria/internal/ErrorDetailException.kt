/*
 * An SdkException that carries a code, a message and optional details text.
 */
package com.braviria.internal

internal class ErrorDetailException(code: Int, message: String, val details: String?) : SdkException(
    message = message,
    code = code,
)
