package com.braviria.internal;

import android.content.Context;

/**
 * Builds the ASID provider from whatever context the wrapped source yields.
 */
public final class ContextIdentifierProvider implements y2.c_2 {
    public final y2.c_2 contextProvider;

    public ContextIdentifierProvider(ServiceFactory servicefactory, y2.c_2 provider) {
        contextProvider = provider;
    }

    @Override
    public final Object get() {
        // The context is fetched on every call; createAsidProvider is static.
        return ServiceFactory.createAsidProvider((Context) contextProvider.get());
    }
}
