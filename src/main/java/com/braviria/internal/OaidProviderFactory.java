package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

/**
 * Builds the OAID provider from whatever context the wrapped source yields.
 */
public final class OaidProviderFactory implements Factory<OaidProvider> {
    public final Factory<Context> contextProvider;

    public OaidProviderFactory(ServiceFactory serviceFactory, Factory<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public final OaidProvider get() {
        // The context is fetched on every call; createOaidProvider is static.
        return ServiceFactory.createOaidProvider(contextProvider.get());
    }
}
