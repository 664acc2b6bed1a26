/*
 * Per bid, builds a cached view model provider and a WebView client that serves the ad's cached
 * files.
 */
package com.braviria.internal

import androidx.webkit.WebViewAssetLoader
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import java.io.File

internal class WebAssetLoaderFactory(
    val component: BraviriaComponent,
    val bidId: BidId
) {

    /**
     * One view model per factory instance, created on the first get().
     */
    val viewModelProvider = DoubleCheck.provider<ConcreteAdViewModel>(
        AdViewFactory(
            component.applicationProvider,
            InstanceFactory.create(bidId),
            component.adsDirectoryProvider,
            component.stateProvider
        )
    )

    fun createWebViewClient(): AssetWebViewClient {
        val context = component.context
        val parentAdsDir = AdsDirectoryProvider.adsDirectory(component.dependencies, context)
        // requireNotNull throws IllegalArgumentException when the bid has no value.
        val adDir = File(parentAdsDir, requireNotNull(bidId.value))
        // Serves the ad's files from its own directory inside internal storage.
        val webFileLoader = Preconditions.checkNotNullFromProvides(
            WebViewAssetLoader.Builder()
                .addPathHandler(
                    adDir.canonicalPath + File.separator,
                    WebViewAssetLoader.InternalStoragePathHandler(context, adDir)
                )
                .build()
        )
        return Preconditions.checkNotNullFromProvides(AssetWebViewClient(webFileLoader))
    }
}
