package com.braviria.internal

/**
 * Exception with error code 10009.
 */
internal class AdRuntimeException(
    message: String,
    cause: Throwable?
) : SdkException(10009, message, cause) {

}
