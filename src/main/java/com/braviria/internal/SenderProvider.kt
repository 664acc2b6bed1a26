/*
 * Dagger factory that builds a new RequestFactory from the current config and device info on each
 * get.
 */
package com.braviria.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class SenderProvider(
    @Suppress("UNUSED_PARAMETER") module: ServiceFactory,
    private val configProvider: Provider<AdConfig>,
    private val deviceProvider: Provider<DeviceInfo>,
) : Factory<RequestFactory> {
    override fun get(): RequestFactory {
        val config = configProvider.get()
        val info = deviceProvider.get()
        val factory = RequestFactory(config = config, device = info)
        // Throws if the built value is null, as Dagger requires of provided values.
        return Preconditions.checkNotNullFromProvides(factory)
    }
}
