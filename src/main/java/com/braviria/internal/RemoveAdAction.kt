package com.braviria.internal

import java.io.File

/** Deletes the folder of one ad; throws when it stays. */
internal fun RemoveAdAction(prefetcher: AdsPrefetcher, bidId: String) {
    val dir = File(prefetcher.adsDir, bidId)
    if (dir.exists() && !FileUtils.deleteDirectory(dir)) {
        throw IllegalStateException("Couldn't delete $dir")
    }
}
