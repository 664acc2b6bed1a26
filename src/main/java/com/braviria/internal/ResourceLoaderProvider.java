package com.braviria.internal;

import android.content.res.AssetManager;

import java.io.File;

/**
 * Builds a ResourceLoader from the ads directory, event tracker, asset manager and file
 * downloader.
 */
public final class ResourceLoaderProvider implements y2.c_2 {
    public final FileProvider adsDirectoryProvider;
    public final y2.a_2 eventTrackerProvider;
    public final AssetManagerProvider assetManagerProvider;
    public final HttpClientProvider httpClientProvider;

    /**
     * The component factory argument is not stored; createResourceLoader is static.
     */
    public ResourceLoaderProvider(AdsComponentFactory adscomponentfactory, FileProvider fileprovider, y2.a_2 eventTrackerProvider1, AssetManagerProvider assetmanagerprovider, HttpClientProvider httpclientprovider) {
        adsDirectoryProvider = fileprovider;
        eventTrackerProvider = eventTrackerProvider1;
        assetManagerProvider = assetmanagerprovider;
        httpClientProvider = httpclientprovider;
    }

    @Override
    public final Object get() {

        // All four sources are read on every call, in the order of createResourceLoader's
        // parameters.
        return (ResourceLoader) y2.e_2.d(AdsComponentFactory.createResourceLoader(
            (File) adsDirectoryProvider.get(),
            (EventTracker) eventTrackerProvider.get(),
            (AssetManager) assetManagerProvider.get(),
            (FileDownloader) httpClientProvider.get()
        ));
    }
}
