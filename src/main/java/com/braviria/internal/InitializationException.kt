/*
 * Exception for initialization failures that always passes code 1 to SdkException, with an
 * optional cause.
 */
package com.braviria.internal

internal class InitializationException : SdkException {

    constructor(message: String) : super(1, message, null)

    constructor(message: String, e: Throwable?) : super(1,
            message, e)
}
