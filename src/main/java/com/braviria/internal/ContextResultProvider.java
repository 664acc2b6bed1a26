package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

/**
 * Builds the AFID provider from whatever context the wrapped source yields.
 */
public final class ContextResultProvider implements Factory<AdvertisingIdProvider2> {
    public final Factory<Context> contextProvider;

    public ContextResultProvider(ServiceFactory servicefactory, Factory<Context> contextProvider1) {
        contextProvider = contextProvider1;
    }

    @Override
    public final AdvertisingIdProvider2 get() {
        // The context is fetched on every call; createAfidProvider is static.
        return ServiceFactory.createAfidProvider((Context) contextProvider.get());
    }
}
