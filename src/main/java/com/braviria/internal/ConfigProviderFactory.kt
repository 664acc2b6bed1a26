package com.braviria.internal

import com.braviria.BraviriaConfig

internal class ConfigProviderFactory(
    serviceFactory: ServiceFactory,
    private val configProvider: dagger.internal.Factory<BraviriaConfig>
) : dagger.internal.Factory<AdConfig> {

    override fun get(): AdConfig {
        val config = configProvider.get()
        // Each call reads the current BraviriaConfig before building the AdConfig.
        return dagger.internal.Preconditions.checkNotNullFromProvides(AdConfig(config))
    }
}
