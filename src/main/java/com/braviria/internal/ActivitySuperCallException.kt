/*
 * Wraps an exception thrown by the activity's super onCreate call as an SdkException with code
 * 10025.
 */
package com.braviria.internal

internal class ActivitySuperCallException(cause: Exception) : SdkException(
    10025,
    "Couldn't call super#onCreate in BraviriaActivity",
    cause
)
