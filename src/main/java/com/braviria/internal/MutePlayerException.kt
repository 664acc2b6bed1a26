package com.braviria.internal

/** Code 10014: the player could not be muted; the original exception is kept as the cause. */
internal class MutePlayerException(cause: Exception) : SdkException(10014, "Couldn't mute player", cause)
