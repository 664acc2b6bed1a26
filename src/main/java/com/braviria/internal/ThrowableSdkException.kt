package com.braviria.internal

/** @suppress
 */
class ThrowableSdkException(
  message: String,
  cause: Throwable
) : SdkException(19, message, cause)
