package com.braviria.internal

import android.content.Context
import android.content.res.AssetManager

internal class AssetManagerProvider(
    factory: AdsComponentFactory,
    val contextProvider: dagger.internal.Factory<Context>
) : dagger.internal.Factory<AssetManager> {

    /**
     * Every call fetches the context again and passes its assets through
     * Preconditions.checkNotNullFromProvides.
     */
    override fun get(): AssetManager {
        val assets: AssetManager = contextProvider.get().assets
        return dagger.internal.Preconditions.checkNotNullFromProvides(assets)
    }
}
