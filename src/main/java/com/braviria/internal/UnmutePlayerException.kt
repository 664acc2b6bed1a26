/*
 * An SdkException with a fixed code and message that wraps the cause.
 */
package com.braviria.internal

internal class UnmutePlayerException(e: java.lang.Exception) :
    SdkException(10015, "Couldn't unmute player", e)
