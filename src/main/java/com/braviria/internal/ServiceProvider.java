package com.braviria.internal;

/**
 * Each get() asks AdsComponentFactory for an HTTP client.
 */
public final class ServiceProvider implements y2.c_2 {
    /**
     * The factory argument is not stored; createHttpClient is static.
     */
    public ServiceProvider(AdsComponentFactory adscomponentfactory) {
    }

    @Override
    public final Object get() {

        return (g3.c_2) y2.e_2.d(AdsComponentFactory.createHttpClient());
    }
}
