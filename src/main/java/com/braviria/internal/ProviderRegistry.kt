/*
 * Looks up identifier providers by type and forwards id, load and availability queries to them. A
 * type with no registered provider yields null or false.
 */
package com.braviria.internal

import java.util.LinkedHashMap

internal class ProviderRegistry(
    val providers: LinkedHashMap<IdentifierType, AdIdProvider>,
) {

    fun getIdentifier(type: IdentifierType): String? {
        return providers[type]?.id
    }

    suspend fun fetch(type: IdentifierType): AdIdInfo? {
        return providers[type]?.loadInfo()
    }

    fun isAvailable(type: IdentifierType): Boolean {
        return providers[type]?.isAvailable ?: false
    }

}
