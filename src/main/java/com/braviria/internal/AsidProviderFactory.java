/*
 * Dagger factory that produces the AppSetIdProvider from the resolved Context through
 * ServiceFactory; ProviderRegistryFactory registers it under ASID only when it is non-null.
 */
package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

public final class AsidProviderFactory implements Factory<AppSetIdProvider> {
    public final Factory<Context> contextProvider;

    public AsidProviderFactory(ServiceFactory servicefactory, Factory<Context> provider) {
        contextProvider = provider;
    }

    @Override
    public final AppSetIdProvider get() {
        return ServiceFactory.createAsidProvider((Context) contextProvider.get());
    }
}
