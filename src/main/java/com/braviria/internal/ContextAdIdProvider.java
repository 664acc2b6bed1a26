package com.braviria.internal;

import android.content.Context;

/**
 * Builds the MRGS provider from whatever context the wrapped source yields.
 */
public final class ContextAdIdProvider implements y2.c_2 {
    public final y2.c_2 contextProvider;

    public ContextAdIdProvider(ServiceFactory servicefactory, y2.c_2 provider) {
        contextProvider = provider;
    }

    @Override
    public final Object get() {
        // The context is fetched on every call; createMrgsProvider is static.
        return ServiceFactory.createMrgsProvider((Context) contextProvider.get());
    }
}
