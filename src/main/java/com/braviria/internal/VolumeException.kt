/*
 * SDK error for volume lookup failures, with code 20010 and the original exception as its cause.
 */
package com.braviria.internal

internal class VolumeException(cause: Exception) :
    SdkException(
        code = 200 * 100 + 10,
        message = "Couldn't get system volume",
        cause = cause
    )
