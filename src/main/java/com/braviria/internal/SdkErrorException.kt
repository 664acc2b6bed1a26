package com.braviria.internal

/** @suppress
 */
class SdkErrorException(
  message: String
) : SdkException(message, 10022)
