package com.braviria.internal;

import android.content.Context;

/**
 * Builds the AFID provider from whatever context the wrapped source yields.
 */
public final class ContextResultProvider implements y2.c_2 {
    public final y2.c_2 contextProvider;

    public ContextResultProvider(ServiceFactory servicefactory, y2.c_2 contextProvider1) {
        contextProvider = contextProvider1;
    }

    @Override
    public final Object get() {
        // The context is fetched on every call; createAfidProvider is static.
        return ServiceFactory.createAfidProvider((Context) contextProvider.get());
    }
}
