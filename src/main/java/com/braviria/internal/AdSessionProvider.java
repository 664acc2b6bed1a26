package com.braviria.internal;

import android.app.Application;

import java.io.File;

/**
 * Builds a new AdsViewModel from the five supplied dependencies.
 */
public final class AdSessionProvider implements y2.c_2 {
    public final y2.c_2 applicationProvider;
    public final y2.c_2 adUnitIdProvider;
    public final FileProvider adsDirectoryProvider;
    public final StateProvider stateProvider;

    public final y2.c_2 enableCloseDialogProvider;

    public AdSessionProvider(y2.c_2 provider, y2.c_2 provider1, FileProvider fileprovider, StateProvider stateprovider, y2.c_2 provider2) {
        applicationProvider = provider;
        adUnitIdProvider = provider1;
        adsDirectoryProvider = fileprovider;
        stateProvider = stateprovider;
        enableCloseDialogProvider = provider2;
    }

    /**
     * Every get() creates a fresh view model and reads all five sources again.
     */
    @Override
    public final Object get() {
        return new AdsViewModel(
                (Application) applicationProvider.get(),
                (String) adUnitIdProvider.get(),
                (File) adsDirectoryProvider.get(),
                (UseCase) stateProvider.get(),
                (Boolean) enableCloseDialogProvider.get()
        );
    }
}
