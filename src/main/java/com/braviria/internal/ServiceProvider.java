/*
 * Dagger factory that returns the Ktor HttpClient from AdsComponentFactory.createHttpClient and
 * rejects null with NullPointerException.
 */
package com.braviria.internal;

public final class ServiceProvider implements dagger.internal.Factory<io.ktor.client.HttpClient> {
    public ServiceProvider(AdsComponentFactory adscomponentfactory) {
    }

    @Override
    public final io.ktor.client.HttpClient get() {

        return dagger.internal.Preconditions.checkNotNullFromProvides(AdsComponentFactory.createHttpClient());
    }
}
