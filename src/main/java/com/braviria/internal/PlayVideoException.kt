package com.braviria.internal

/** Code 10011: a video could not be loaded or played. */
internal class PlayVideoException(message: String, cause: Throwable?) : SdkException(10011, message, cause)
