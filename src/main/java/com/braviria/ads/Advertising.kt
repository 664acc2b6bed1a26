package com.braviria.ads

import com.braviria.Braviria
import com.braviria.internal.AdCacheCleaner
import com.braviria.internal.AdLoadTask
import com.braviria.internal.AdMarkup
import com.braviria.internal.AdType
import com.braviria.internal.BidInfo
import com.braviria.internal.BraviriaImpl
import com.braviria.internal.InitializationException
import com.braviria.internal.LossUrlNotifyCoroutine
import com.braviria.internal.MainThreads.runOnMainThread
import kotlinx.coroutines.launch

/** An ad: loaded from the ad server into the cache, shown once, then released. */
abstract class Advertising internal constructor() {
    internal abstract val adType: AdType

    /** Set once the ad is loaded; null before and after release. */
    @Volatile
    internal var markup: AdMarkup? = null

    internal val sdk: BraviriaImpl
        get() = Braviria.getInstance() as BraviriaImpl

    /** Asks the ad server for an ad; the callback comes on the main thread. */
    internal fun load(request: AdRequest, callback: AdLoadCallback) {
        if (!sdk.isInitialized) {
            runOnMainThread { callback.onAdLoadFailed(InitializationException("Braviria SDK is not initialized")) }
            return
        }
        val adsCenter = sdk.adsCenter
        adsCenter.launch {
            AdLoadTask(adsCenter, adType, request) { loaded, error ->
                markup = loaded
                runOnMainThread {
                    if (loaded != null) callback.onAdLoaded(this@Advertising) else callback.onAdLoadFailed(error!!)
                }
            }.load()
        }
    }

    /** True while a loaded ad waits to be shown. */
    open fun canShowAd(): Boolean = markup != null

    /** Gives up a loaded ad that was not shown: its loss is reported and its files removed. */
    open fun release() {
        val released = markup ?: return
        markup = null
        val adsCenter = sdk.adsCenter
        adsCenter.launch {
            LossUrlNotifyCoroutine(adsCenter, BidInfo.SKIP_SHOWING, released.bidId, released.losses, released.serverPayload ?: org.json.JSONObject())()
            AdCacheCleaner(adsCenter, released.bidId).clean()
        }
    }
}
