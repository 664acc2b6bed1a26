package com.braviria.internal;

import android.content.Context;

/**
 * Builds the ODID provider from whatever context the wrapped source yields.
 */
public final class ContextBoundProvider implements y2.c_2 {
    public final y2.c_2 contextProvider;

    /**
     * The factory argument is not stored; createOdidProvider is static.
     */
    public ContextBoundProvider(ServiceFactory factory, y2.c_2 provider1) {
        contextProvider = provider1;
    }

    @Override
    public final Object get() {
        // The context is fetched on every get() call, so each call can build a separate provider.
        return ServiceFactory.createOdidProvider((Context) contextProvider.get());
    }
}
