/*
 * Dagger factory for OmidActivator that keeps no state besides the ServiceFactory reference.
 */
package com.braviria.internal;

/**
 * Each get() hands a new OmidActivator to Preconditions.checkNotNullFromProvides.
 */
public final class OmidActivatorProvider implements dagger.internal.Factory<OmidActivator> {
    public final ServiceFactory serviceFactory;

    public OmidActivatorProvider(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public final OmidActivator get() {
    	// getClass() throws NullPointerException if serviceFactory is null, before any activator
    	// is created.
    	serviceFactory.getClass();
    	return (OmidActivator) dagger.internal.Preconditions.checkNotNullFromProvides(new OmidActivator());
    }
}
