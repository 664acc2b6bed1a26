package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

/**
 * Builds the GAID provider from whatever context the wrapped source yields.
 */
public final class IdentifierResultProvider implements Factory<AdvertisingIdProvider3> {
    public final Factory<Context> contextProvider;

    public IdentifierResultProvider(ServiceFactory serviceFactory, Factory<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public final AdvertisingIdProvider3 get() {
        // The context is fetched on every call; createGaidProvider is static.
        return ServiceFactory.createGaidProvider((Context) contextProvider.get());
    }
}
