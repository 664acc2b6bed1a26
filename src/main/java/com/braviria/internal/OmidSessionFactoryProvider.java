/*
 * Dagger factory for OmidSessionFactory whose only state is the ServiceFactory reference.
 */
package com.braviria.internal;

/**
 * Each get() hands a new OmidSessionFactory to Preconditions.checkNotNullFromProvides.
 */
public final class OmidSessionFactoryProvider implements dagger.internal.Factory<OmidSessionFactory> {
    public final ServiceFactory serviceFactory;

    public OmidSessionFactoryProvider(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public final OmidSessionFactory get() {

        // getClass() throws NullPointerException when serviceFactory is null, so no session
        // factory is built in that case.
        serviceFactory.getClass();
        return (OmidSessionFactory) dagger.internal.Preconditions.checkNotNullFromProvides(new OmidSessionFactory());
    }
}
