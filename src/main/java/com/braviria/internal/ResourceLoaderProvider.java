/*
 * Dagger factory that builds the AdsManager through AdsComponentFactory.createAdsManager from the
 * ads directory, event tracker, asset manager and HTTP client provider values.
 */
package com.braviria.internal;

import android.content.res.AssetManager;

import java.io.File;

public final class ResourceLoaderProvider implements dagger.internal.Factory<AdsManager> {
    public final AdsDirectoryProvider adsDirectoryProvider;
    public final dagger.internal.Provider<EventTracker> eventTrackerProvider;
    public final AssetManagerProvider assetManagerProvider;
    public final HttpClientProvider httpClientProvider;

    public ResourceLoaderProvider(AdsComponentFactory adscomponentfactory, AdsDirectoryProvider fileprovider, dagger.internal.Provider<EventTracker> eventTrackerProvider1, AssetManagerProvider assetmanagerprovider, HttpClientProvider httpclientprovider) {
        adsDirectoryProvider = fileprovider;
        eventTrackerProvider = eventTrackerProvider1;
        assetManagerProvider = assetmanagerprovider;
        httpClientProvider = httpclientprovider;
    }

    @Override
    public final AdsManager get() {

        // The HTTP client provider's value is passed as the FileDownloader argument, and
        // checkNotNullFromProvides rejects a null manager with NullPointerException; the
        // AdsComponentFactory constructor argument is not kept.
        return dagger.internal.Preconditions.checkNotNullFromProvides(AdsComponentFactory.createAdsManager(
            (File) adsDirectoryProvider.get(),
            (EventTracker) eventTrackerProvider.get(),
            (AssetManager) assetManagerProvider.get(),
            (FileDownloader) httpClientProvider.get()
        ));
    }
}
