package com.braviria.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.File

/** Provides the folder where each loaded ad keeps its files, one folder per bid id. */
internal class AdsDirectoryProvider(
    private val serviceFactory: ServiceFactory,
    private val contextProvider: Factory<Context>,
) : Factory<File> {
    override fun get(): File = Preconditions.checkNotNullFromProvides(adsDirectory(serviceFactory, contextProvider.get()))

    companion object {
        fun adsDirectory(serviceFactory: ServiceFactory, context: Context) =
            File(context.getDir("braviria", Context.MODE_PRIVATE), "ads")
    }
}
