package com.braviria.internal

/** Code 10007: the ad's page could not be read from its folder. */
internal class LoadHtmlException(message: String, cause: Throwable?) : SdkException(10007, message, cause)
