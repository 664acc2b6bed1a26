/*
 * SDK exception fixed to error code 10005, carrying a message and an optional cause.
 */
package com.braviria.internal

internal class MessageException(
    message: String,
    cause: Throwable?
): SdkException(10005, message, cause)
