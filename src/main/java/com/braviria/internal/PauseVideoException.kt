package com.braviria.internal

/** Code 10013: the player could not pause; the original exception is kept as the cause. */
internal class PauseVideoException(cause: Exception) : SdkException(10013, "Couldn't pause video", cause)
