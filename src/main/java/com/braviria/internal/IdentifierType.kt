package com.braviria.internal

/**
 * The kinds of device and advertising ids, the keys of ProviderRegistry.
 */
internal enum class IdentifierType {
    GAID, OAID, AFID, ASID, ODID, MRGS_DEVICE_ID
}
