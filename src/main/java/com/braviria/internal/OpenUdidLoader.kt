/*
 * Reads the stored openUdid string, with a missing key giving an empty id, and caches it on the
 * provider with tracking unlimited. Any exception is logged and yields null.
 */
package com.braviria.internal

internal class OpenUdidLoader(
    private val provider: DeviceIdProvider,
) {

    fun load(): AdIdInfo? = try {
        val openUdid = provider.prefs.value.getString("openUdid", "").orEmpty()
        val loadedId = AdIdInfo(limitAdTracking = false, id = openUdid)
        provider.cachedUdid = loadedId
        provider.cachedUdid
    } catch (e: Exception) {
        ErrorLogger.CORE.log(e) { openUdidErrorMessage() }
        null
    }

    private fun openUdidErrorMessage() = "Couldn't request MRGS device id"
}
