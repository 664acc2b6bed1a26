package com.braviria.internal

/** @suppress
 */
internal class SdkErrorException(
  message: String
) : SdkException(10022, message)
