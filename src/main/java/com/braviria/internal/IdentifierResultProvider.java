package com.braviria.internal;

import android.content.Context;

/**
 * Builds the GAID provider from whatever context the wrapped source yields.
 */
public final class IdentifierResultProvider implements y2.c_2 {
    public final y2.c_2 contextProvider;

    public IdentifierResultProvider(ServiceFactory serviceFactory, y2.c_2 provider) {
        contextProvider = provider;
    }

    @Override
    public final Object get() {
        // The context is fetched on every call; createGaidProvider is static.
        return ServiceFactory.createGaidProvider((Context) contextProvider.get());
    }
}
