package com.braviria.internal

import android.content.res.AssetManager
import java.io.File

/** What a shown ad's page needs: its files, the event tracker, assets and downloads. */
internal class AdsManager(
    val defaultAdsDirectory: () -> File,
    val eventTracker: EventTracker,
    val assetsManger: AssetManager,
    val fileLoader: FileDownloader
)
