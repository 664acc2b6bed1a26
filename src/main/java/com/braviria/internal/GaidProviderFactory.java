/*
 * Dagger factory that resolves a Context and returns the result of
 * ServiceFactory.createGaidProvider unchecked; ProviderRegistryFactory adds it under GAID only
 * when it is non-null.
 */
package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

public final class GaidProviderFactory implements Factory<GaidProvider> {
    public final Factory<Context> contextProvider;

    public GaidProviderFactory(ServiceFactory serviceFactory, Factory<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public final GaidProvider get() {
        return ServiceFactory.createGaidProvider((Context) contextProvider.get());
    }
}
