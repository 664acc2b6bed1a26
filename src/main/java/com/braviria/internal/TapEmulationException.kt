/*
 * Error for a failed tap emulation, with fixed code 10023 and a cause.
 */
package com.braviria.internal

internal class TapEmulationException(cause: Exception) :
    SdkException(10023, "Couldn't emulate tap", cause)
