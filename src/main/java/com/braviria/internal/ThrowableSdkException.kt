package com.braviria.internal

/** @suppress
 */
internal class ThrowableSdkException(
  message: String,
  cause: Throwable
) : SdkException(19, message, cause)
