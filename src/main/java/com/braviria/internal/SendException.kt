package com.braviria.internal

/**
 * A failed send: code is the HTTP status, or 0 when no response came (a network error or a
 * timeout).
 */
internal class SendException(val code: Int, message: String?, cause: Throwable? = null) :
    Exception(message, cause)
