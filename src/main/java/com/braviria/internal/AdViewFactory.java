/*
 * Dagger factory that creates a new ConcreteAdViewModel on each get() from the application, bid
 * id, ads directory and use case. Unlike AdSessionProvider, it passes a BidId object and no reward
 * flag.
 */
package com.braviria.internal;

import android.app.Application;

import java.io.File;

public final class AdViewFactory implements dagger.internal.Factory<ConcreteAdViewModel> {
    public final dagger.internal.Factory applicationProvider;
    public final dagger.internal.Factory bidIdProvider;
    public final AdsDirectoryProvider adsDirectoryProvider;
    public final StateProvider stateProvider;

    public AdViewFactory(dagger.internal.Factory provider, dagger.internal.Factory provider1, AdsDirectoryProvider fileprovider, StateProvider stateprovider) {
        applicationProvider = provider;
        bidIdProvider = provider1;
        adsDirectoryProvider = fileprovider;
        stateProvider = stateprovider;
    }

    @Override
    public final ConcreteAdViewModel get() {
        // The raw Factory values are cast here, so a provider that returns another type fails with
        // ClassCastException at this call.
        return new ConcreteAdViewModel(
                (Application) applicationProvider.get(),
                (BidId) bidIdProvider.get(),
                (File) adsDirectoryProvider.get(),
                (UseCase) stateProvider.get()
        );
    }
}
