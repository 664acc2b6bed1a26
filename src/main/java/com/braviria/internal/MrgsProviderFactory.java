/*
 * Dagger factory that produces the DeviceIdProvider from the resolved Context through
 * ServiceFactory.createMrgsProvider; it is registered under MRGS_DEVICE_ID only when it is
 * non-null.
 */
package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

public final class MrgsProviderFactory implements Factory<DeviceIdProvider> {
    public final Factory<Context> contextProvider;

    public MrgsProviderFactory(ServiceFactory servicefactory, Factory<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public final DeviceIdProvider get() {
        return ServiceFactory.createMrgsProvider((Context) contextProvider.get());
    }
}
