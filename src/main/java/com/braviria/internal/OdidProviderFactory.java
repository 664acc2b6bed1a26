/*
 * Dagger factory that produces the OdidProvider from the resolved Context with no null check;
 * ProviderRegistryFactory skips a null result.
 */
package com.braviria.internal;

import android.content.Context;
import dagger.internal.Factory;

public final class OdidProviderFactory implements Factory<OdidProvider> {
    public final Factory<Context> contextProvider;

    public OdidProviderFactory(ServiceFactory factory, Factory<Context> provider1) {
        contextProvider = provider1;
    }

    @Override
    public final OdidProvider get() {
        return ServiceFactory.createOdidProvider((Context) contextProvider.get());
    }
}
