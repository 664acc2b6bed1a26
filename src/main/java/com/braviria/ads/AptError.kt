package com.braviria.ads

/** An error the SDK reports: its code and what happened. */
open class AptError(val code: Int, message: String, cause: Throwable? = null) : Exception(message, cause)
