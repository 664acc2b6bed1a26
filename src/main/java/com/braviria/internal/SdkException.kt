package com.braviria.internal

import com.braviria.ads.AptError

/** The SDK's own errors; each kind has its code. */
internal open class SdkException(code: Int, message: String, cause: Throwable? = null) :
    AptError(code, message, cause)
