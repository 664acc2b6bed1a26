package com.braviria.internal

/**
 * The one member set of the six advertising-id providers (GAID, OAID, AFID, ASID, ODID and the
 * MRGS device id). ProviderRegistry reads them by IdentifierType.
 */
internal interface AdIdProvider {
    val isAvailable: Boolean

    /** The id of the last successful load, or null before one. */
    val id: String?

    /** True until an id has been loaded. */
    val isLimitAdTrackingEnabled: Boolean

    suspend fun loadInfo(): AdIdInfo?
}
