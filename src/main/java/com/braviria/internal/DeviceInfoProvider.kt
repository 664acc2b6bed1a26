/*
 * Supplies DeviceInfo to the graph. Each get() builds a new instance from the current values of
 * its four sources, so nothing is shared between calls.
 */
package com.braviria.internal

import android.content.Context
import com.braviria.BraviriaParams
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class DeviceInfoProvider(
    serviceFactory: ServiceFactory,
    private val contextProvider: Factory<Context>,
    private val paramsProvider: Factory<BraviriaParams>,
    private val registryProvider: Provider<ProviderRegistry>,
    private val deviceIdProvider: Provider<String?>,
) : Factory<DeviceInfo> {
    /**
     * A constructor call is never null, so the check passes the new instance through.
     */
    override fun get(): DeviceInfo = Preconditions.checkNotNullFromProvides(
        DeviceInfo(contextProvider.get(), paramsProvider.get(), registryProvider.get(), deviceIdProvider.get())
    )
}
