package com.braviria.internal;

import android.app.Application;

import java.io.File;

/**
 * Builds a new AdsViewModel from the five supplied dependencies.
 */
public final class AdSessionProvider implements dagger.internal.Provider<AdsViewModel> {
    public final dagger.internal.Provider<Application> applicationProvider;
    public final dagger.internal.Provider<String> adUnitIdProvider;
    public final AdsDirectoryProvider adsDirectoryProvider;
    public final StateProvider stateProvider;

    public final dagger.internal.Provider<Boolean> enableCloseDialogProvider;

    public AdSessionProvider(dagger.internal.Provider<Application> provider, dagger.internal.Provider<String> provider1, AdsDirectoryProvider fileprovider, StateProvider stateprovider, dagger.internal.Provider<Boolean> provider2) {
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
    public final AdsViewModel get() {
        return new AdsViewModel(
                (Application) applicationProvider.get(),
                (String) adUnitIdProvider.get(),
                (File) adsDirectoryProvider.get(),
                (UseCase) stateProvider.get(),
                (Boolean) enableCloseDialogProvider.get()
        );
    }
}
