/*
 * SDK exception fixed to error code 10006, carrying a message and an optional cause.
 */
package com.braviria.internal

internal class RequestException(
    message: String,
    cause: Throwable?
): SdkException(10006, message, cause)
