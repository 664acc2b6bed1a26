package com.braviria.internal

import y2.c_2
import y2.e_2
import y2.f_2

internal class SenderProvider(
    @Suppress("UNUSED_PARAMETER") module: SdkModule,
    private val configProvider: f_2<AdConfig>,
    private val deviceProvider: f_2<DeviceInfo>,
) : c_2<RequestFactory> {
    /**
     * Reads both providers on every call and builds a new RequestFactory each time. The module
     * argument is never read.
     */
    override fun get(): RequestFactory {
        val config = configProvider.get()
        val info = deviceProvider.get()
        val factory = RequestFactory(config = config, device = info)
        return e_2.d(factory)
    }
}
