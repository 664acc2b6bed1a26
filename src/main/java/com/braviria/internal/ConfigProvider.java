package com.braviria.internal;

/**
 * Each get() hands a new OmidSessionFactory to y2.e_2.d.
 */
public final class ConfigProvider implements y2.c_2 {
    public final ServiceFactory serviceFactory;

    public ConfigProvider(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public final Object get() {

        // getClass() throws NullPointerException when serviceFactory is null; its result is not
        // used.
        serviceFactory.getClass();
        return (OmidSessionFactory) y2.e_2.d(new OmidSessionFactory());
    }
}
