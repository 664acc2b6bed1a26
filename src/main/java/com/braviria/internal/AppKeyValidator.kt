package com.braviria.internal

internal object AppKeyValidator {
    /** A blank key is refused. */
    @Throws(InitializationException::class)
    fun validate(appKey: String) {
        if (appKey.isBlank()) throw InitializationException("App key is empty")
    }
}
