package com.braviria.internal

import java.util.LinkedHashMap

/**
 * The map keeps insertion order. Types with no registered provider give null or false.
 */
internal class ProviderRegistry(
    val providers: LinkedHashMap<ProviderType, AdIdProvider>,
) {

    fun getIdentifier(type: ProviderType): String? {
        return providers[type]?.getId()
    }

    suspend fun fetch(type: ProviderType): AdIdInfo? {
        return providers[type]?.fetchIdentifiers()
    }

    fun isAvailable(type: ProviderType): Boolean {
        return providers[type]?.isAvailable() ?: false
    }

}
