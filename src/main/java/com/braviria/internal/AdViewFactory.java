package com.braviria.internal;

import android.app.Application;

import java.io.File;

/**
 * Builds a new ConcreteAdViewModel from four separately supplied dependencies.
 */
public final class AdViewFactory implements y2.c_2 {
    public final y2.c_2 applicationProvider;
    public final y2.c_2 bidIdProvider;
    public final FileProvider adsDirectoryProvider;
    public final StateProvider stateProvider;

    public AdViewFactory(y2.c_2 provider, y2.c_2 provider1, FileProvider fileprovider, StateProvider stateprovider) {
        applicationProvider = provider;
        bidIdProvider = provider1;
        adsDirectoryProvider = fileprovider;
        stateProvider = stateprovider;
    }

    /**
     * Every get() creates a fresh view model and reads all four sources again; a source yielding a
     * value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public final Object get() {
        return new ConcreteAdViewModel(
                (Application) applicationProvider.get(),
                (BidId) bidIdProvider.get(),
                (File) adsDirectoryProvider.get(),
                (UseCase) stateProvider.get()
        );
    }
}
