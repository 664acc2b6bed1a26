package com.braviria.ads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.braviria.Braviria
import com.braviria.internal.AdCacheCleaner
import com.braviria.internal.AdEventListener
import com.braviria.internal.AdLoadTask
import com.braviria.internal.AdMarkup
import com.braviria.internal.AdObjectUnavailableException
import com.braviria.internal.AdPlayingException
import com.braviria.internal.AdType
import com.braviria.internal.AdsCenter
import com.braviria.internal.BidBundle
import com.braviria.internal.BidInfo
import com.braviria.internal.BraviriaImpl
import com.braviria.internal.Extras
import com.braviria.internal.InitializationException
import com.braviria.internal.LossUrlNotifyCoroutine
import com.braviria.internal.NotifyAdDisplayError
import com.braviria.internal.MainThreads
import com.braviria.internal.MainThreads.runOnMainThread
import com.braviria.internal.SessionManager
import com.braviria.internal.SessionResultReceiver
import com.braviria.internal.SessionStatus
import com.braviria.internal.ads.ui.BraviriaActivity
import com.braviria.internal.notifyAdViewError
import java.util.concurrent.atomic.AtomicBoolean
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

    /** What the show reports to: the public show listener behind an AdEventListener. */
    @Volatile
    internal var listener: AdEventListener? = null

    /** The ad being shown: the markup that show took. */
    @Volatile
    internal var adInfo: AdMarkup? = null

    @Volatile
    internal var status: SessionStatus = SessionStatus.NONE

    /** Displayed (code 0), started (4) and ended (5) are reported once each. */
    internal val displayedReported = AtomicBoolean(false)
    internal val startedReported = AtomicBoolean(false)
    internal val endedReported = AtomicBoolean(false)

    /** Receives the player fragment's result codes on the main thread. */
    internal val resultReceiver by lazy { SessionResultReceiver(this, MainThreads.mainHandler.value) }

    internal val adsCenter: AdsCenter
        get() = sdk.adsCenter

    internal val sessionManager: SessionManager
        get() = sdk.sessionManager

    /**
     * Shows the loaded ad in BraviriaActivity. With nothing loaded (or the ad already shown), or
     * while another ad shows, the show is refused through the listener's onDisplayFailed.
     */
    internal fun startShow(activity: Activity) {
        val shown = markup
        val error = when {
            shown == null -> AdObjectUnavailableException()
            !playing.compareAndSet(false, true) -> AdPlayingException()
            else -> null
        }
        if (error != null) {
            // A loaded ad that can't show now is reported to the server too.
            shown?.let { adsCenter.launch { NotifyAdDisplayError(error, it, adsCenter, Extras())() } }
            listener?.onDisplayFailed(error)
            return
        }
        shown!!
        markup = null
        adInfo = shown
        status = SessionStatus.PLAYING
        // The fragment reads bid_id, with_reward, with_omid and the callback from its arguments;
        // the activity reads the fragment class, those arguments and its window settings.
        val bid = BidBundle(shown.bidId, adType == AdType.REWARDED, false, shown.flag == true)
        bid.bundle.putParcelable("callback", resultReceiver)
        val extras = Bundle().apply {
            putString("fragment", bid.fragmentClass.name)
            putBundle("data", bid.bundle)
            putParcelable("activity_settings", bid.flag)
        }
        activity.startActivity(Intent(activity, BraviriaActivity::class.java).putExtra("extras", extras))
    }

    /** The show failed (code 3): the error is reported to the server and to the listener. */
    internal fun reportShowError(result: Bundle) {
        @Suppress("DEPRECATION")
        val error = result.getSerializable("error") as AptError
        status = SessionStatus.ERROR
        adInfo?.let { ad ->
            val extras = Extras(isHardwareAccelerated = result.getBoolean("hardware_accelerated"))
            adsCenter.launch { adsCenter.notifyAdViewError(ad, error, extras) }
        }
        cleanup()
        listener?.onDisplayFailed(error)
    }

    /** The show is over: the ad's files are removed and another ad may show. */
    internal fun cleanup() {
        adInfo?.let { ad -> adsCenter.launch { AdCacheCleaner(adsCenter, ad.bidId).clean() } }
        playing.set(false)
    }

    private companion object {
        /** One full-screen ad shows at a time. */
        val playing = AtomicBoolean(false)
    }
}
