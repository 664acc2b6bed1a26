package com.braviria.internal

import com.braviria.BraviriaConfig

internal class ConfigProviderFactory(
    serviceFactory: ServiceFactory,
    private val configProvider: y2.c_2<BraviriaConfig>
) : y2.c_2<AdConfig> {

    override fun get(): AdConfig {
        val config = configProvider.get()
        // Each call reads the current BraviriaConfig before building the AdConfig.
        return y2.e_2.d(AdConfig(config))
    }
}
