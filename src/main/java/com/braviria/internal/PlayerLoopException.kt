/*
 * An SDK exception with code 10017 that wraps a failed player loop change.
 */
package com.braviria.internal

internal class PlayerLoopException(
    e: Exception
) : SdkException(10017, "Couldn't change player loop", e)
