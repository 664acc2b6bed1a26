/*
 * Dagger factory that always supplies ConsentSettings.DEFAULT.
 */
package com.braviria.internal;

public final class ConsentSettingsProvider implements dagger.internal.Factory<ConsentSettings> {
    public final ServiceFactory serviceFactory;

    public ConsentSettingsProvider(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public final ConsentSettings get() {
    	// getClass() throws NullPointerException when serviceFactory is null, before the default
    	// is returned.
    	serviceFactory.getClass();
    	return dagger.internal.Preconditions.checkNotNullFromProvides(ConsentSettings.DEFAULT);
    }
}
