/*
 * An SDK exception with code 10016 that wraps a failed player volume change.
 */
package com.braviria.internal

internal class PlayerVolumeException(
    e: Exception
) : SdkException(10016, "Couldn't change player volume", e)
