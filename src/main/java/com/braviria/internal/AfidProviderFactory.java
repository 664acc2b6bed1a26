/*
 * Dagger factory that resolves a Context and asks ServiceFactory.createAfidProvider for the AFID
 * provider; ProviderRegistryFactory registers it only when it is non-null.
 */
package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

public final class AfidProviderFactory implements Factory<AfidProvider> {
    public final Factory<Context> contextProvider;

    public AfidProviderFactory(ServiceFactory servicefactory, Factory<Context> contextProvider1) {
        contextProvider = contextProvider1;
    }

    @Override
    public final AfidProvider get() {
        return ServiceFactory.createAfidProvider((Context) contextProvider.get());
    }
}
