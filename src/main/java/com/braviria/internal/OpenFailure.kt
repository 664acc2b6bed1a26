package com.braviria.internal

/** Code 10004: a link from the ad could not be opened. */
internal class OpenFailure(message: String, cause: Throwable?) : SdkException(10004, message, cause)
