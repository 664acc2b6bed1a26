/*
 * Dagger provider that builds a new AdsViewModel on each get() from the application, bid id
 * string, ads directory, use case and reward flag providers.
 */
package com.braviria.internal;

import android.app.Application;

import java.io.File;

public final class AdSessionProvider implements dagger.internal.Provider<AdsViewModel> {
    public final dagger.internal.Provider<Application> applicationProvider;
    public final dagger.internal.Provider<String> bidIdProvider;
    public final AdsDirectoryProvider adsDirectoryProvider;
    public final StateProvider stateProvider;

    public final dagger.internal.Provider<Boolean> withRewardProvider;

    public AdSessionProvider(dagger.internal.Provider<Application> provider, dagger.internal.Provider<String> provider1, AdsDirectoryProvider fileprovider, StateProvider stateprovider, dagger.internal.Provider<Boolean> provider2) {
        applicationProvider = provider;
        bidIdProvider = provider1;
        adsDirectoryProvider = fileprovider;
        stateProvider = stateprovider;
        withRewardProvider = provider2;
    }

    @Override
    public final AdsViewModel get() {
        // Every call reads each provider again and returns a distinct AdsViewModel. The argument
        // order must match the AdsViewModel constructor.
        return new AdsViewModel(
                (Application) applicationProvider.get(),
                (String) bidIdProvider.get(),
                (File) adsDirectoryProvider.get(),
                (UseCase) stateProvider.get(),
                (Boolean) withRewardProvider.get()
        );
    }
}
