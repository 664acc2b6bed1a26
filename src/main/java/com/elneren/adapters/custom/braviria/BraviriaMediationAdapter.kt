/*
 * Bridges the AppLovin MAX mediation adapter interfaces to the Braviria ads SDK for rewarded,
 * interstitial and banner formats. initialize must succeed before any load, because each load
 * method first checks BraviriaSdkWrapper.isInitialized and fails with NOT_INITIALIZED otherwise. A
 * load builds a request from the MAX response parameters (placement id, ad unit id, bid response
 * and its expiry). The loaded Braviria object goes into a volatile field that the matching show
 * method later reads. Show methods attach a listener that forwards Braviria display, click, hide
 * and reward events to the MAX listener. onDestroy sets isDestroyed, which later load results
 * consult, and releases or destroys each held ad.
 */
package com.elneren.adapters.custom.braviria

import android.app.Activity
import com.applovin.impl.mediation.MaxRewardImpl
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdViewAdapter
import com.applovin.mediation.adapter.MaxAdapter
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.MaxInterstitialAdapter
import com.applovin.mediation.adapter.MaxRewardedAdapter
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.MediationAdapterBase
import com.applovin.sdk.AppLovinSdk
import com.braviria.ads.AdRequest
import com.braviria.ads.BraviriaAdSize
import com.braviria.ads.BraviriaBannerView
import com.braviria.ads.AptError
import com.braviria.ads.BannerAdListener
import com.braviria.ads.InterstitialAd
import com.braviria.ads.InterstitialAdLoadCallback
import com.braviria.ads.InterstitialAdShowListener
import com.braviria.ads.RewardedAd
import com.braviria.ads.RewardedAdLoadCallback
import com.braviria.ads.RewardedAdShowListener
import com.braviria.internal.ads.AdSystem
import com.braviria.internal.utils.auctionId
import com.braviria.internal.utils.bidExpirationMillis
import com.braviria.internal.utils.bidResponse
import com.braviria.internal.utils.instanceName
import com.braviria.internal.utils.mediationNetwork

/**
 * Tag passed with every log call in this file, so all adapter messages can be filtered together;
 * each message also carries refId in brackets.
 */
private const val LOG_TAG = "BraviriaMaxAdapter"

/**
 * One instance serves all three MAX formats at the same time and holds at most one rewarded ad,
 * one interstitial ad and one banner view, each replaced by the next successful load of its
 * format.
 */
class BraviriaMediationAdapter(sdk: AppLovinSdk) : MediationAdapterBase(sdk), MaxRewardedAdapter,
    MaxInterstitialAdapter, MaxAdViewAdapter {

    /**
     * Identity hash of this instance, put in every log message to tell apart the logs of adapter
     * instances that live at the same time; identity hashes are not guaranteed unique.
     */
    private val refId: Int = System.identityHashCode(this)
    @Volatile private var rewardedAd: RewardedAd? = null
    /**
     * Same life cycle as rewardedAd, but for interstitials: set on load success, read by
     * showInterstitialAd, cleared by onDestroy.
     */
    @Volatile private var interstitialAd: InterstitialAd? = null
    /**
     * Set as soon as a banner load is started, not when it finishes, so onDestroy can reach a view
     * whose load is still running.
     */
    @Volatile private var bannerView: BraviriaBannerView? = null
    /**
     * Once true it is never reset in this class; load callbacks consult it to drop results that
     * arrive after onDestroy.
     */
    @Volatile private var isDestroyed = false

    /**
     * Placement id of the last rewarded load, used only in log messages; it is assigned before the
     * empty check, so it may hold null or an empty string.
     */
    private var rewardedInstanceId: String? = null
    /**
     * Placement id used in interstitial log messages; loadAdViewAd also writes its placement id
     * here.
     */
    private var interstitialInstanceId: String? = null

    override fun getAdapterVersion(): String = "0.2.2"

    /**
     * The reported SDK version comes from BraviriaSdkWrapper, not from a constant in this class.
     */
    override fun getSdkVersion(): String = BraviriaSdkWrapper.sdkVersion()

    /**
     * Asks MAX to call initialize on the main thread.
     */
    override fun shouldInitializeOnUiThread(): Boolean = true

    override fun initialize(
        parameters: MaxAdapterInitializationParameters?,
        activity: Activity?,
        listener: MaxAdapter.OnCompletionListener?
    ) {
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Initializing MediationAdapter")
        val adapter = BraviriaSdkWrapper
        // Parameters are handed to the wrapper before the isInitialized check, so they are
        // recorded even when the SDK is already up or a later check fails.
        adapter.setInitializationParameters(parameters)

        // BraviriaSdkWrapper is a single object, so its initialized state is shared by every
        // adapter instance; a repeat call or a second instance reports success at once without
        // touching the SDK.
        if (adapter.isInitialized()) {
            BraviriaSdkWrapper.log(LOG_TAG,"[$refId] MediationAdapter is initialized")
            listener?.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null)
            return
        }

        // Prefers the activity's application context and falls back to the base class's
        // applicationContext; only when both are null does initialization fail.
        val context = activity?.applicationContext ?: applicationContext
        if (context == null) {
            val errorMessage = "[$refId] Couldn't initialize adapter, cause: context is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onCompletion(InitializationStatus.INITIALIZED_FAILURE, errorMessage)
            return
        }
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] initParams: $parameters")

        if (parameters == null) {
            val errorMessage = "[$refId] Couldn't initialize adapter, cause: MaxAdapterInitializationParameters is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onCompletion(InitializationStatus.INITIALIZED_FAILURE, errorMessage)
            return
        }

        // app_id in the server parameters is required; a missing key and an empty string both fail
        // here, before any SDK call.
        val appId = parameters.serverParameters?.getString("app_id")
        if (appId.isNullOrEmpty()) {
            val errorMessage = "[$refId] Couldn't initialize adapter, cause: app_id is null or empty."
            listener?.onCompletion(InitializationStatus.INITIALIZED_FAILURE, errorMessage)
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            return
        }

        try {
            BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Start Apptimis SDK initializing")
            adapter.initializeSdk(context, appId)
            // The outcome is read back from isInitialized rather than assumed from initializeSdk
            // returning: if it returns but isInitialized is still false, MAX gets NOT_INITIALIZED
            // with the message "not initialized" instead of a failure.
            val status = if (adapter.isInitialized()) InitializationStatus.INITIALIZED_SUCCESS
                    else InitializationStatus.NOT_INITIALIZED
            listener?.onCompletion(status, if (adapter.isInitialized()) "initialized" else "not initialized")
        } catch (e: Throwable) {
            val errorMessage = "[$refId] Couldn't initialize Braviria SDK, cause: ${e.message}"
            BraviriaSdkWrapper.logError(LOG_TAG,errorMessage, e)
            listener?.onCompletion(InitializationStatus.INITIALIZED_FAILURE, errorMessage)
        }
    }

    override fun onDestroy() {
        // Set before anything is released, so a load callback that checks it from now on releases
        // its ad rather than storing it in a field this method clears.
        isDestroyed = true
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] onDestroy called")

        rewardedInstanceId = null
        interstitialInstanceId = null

        rewardedAd?.let {
            BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Destroy RewardedAd: isReady - ${it.canShowAd()}")
            // The show listener is detached before release, so no further display or hide events
            // reach the MAX listener of the ad being torn down.
            it.setOnAdShowListener(null)
            it.release()
        }
        // Cleared outside the let, so the field is null afterwards whether or not an ad was held.
        rewardedAd = null

        interstitialAd?.let {
            BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Destroy InterstitialAd: isReady - ${it.canShowAd()}")
            it.setOnAdShowListener(null)
            it.release()
        }
        interstitialAd = null

        bannerView?.let {
            BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Destroy BannerView.")
            // Banner views are destroyed through their own destroy call rather than released like
            // the full-screen ads.
            it.destroy()
        }
        bannerView = null
    }

    override fun loadRewardedAd(
        parameters: MaxAdapterResponseParameters?,
        activity: Activity?,
        listener: MaxRewardedAdapterListener?
    ) {
        // Validation runs in a fixed order (SDK state, then parameters, then placement id), and
        // each failure returns at once with its own MAX error and no request made.
        if (!BraviriaSdkWrapper.isInitialized()) {
            val errorMessage = "[$refId] Couldn't load RewardedAd, cause: Braviria SDK is not initialized yet."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onRewardedAdLoadFailed(MaxAdapterError.NOT_INITIALIZED)
            return
        }

        if (parameters == null) {
            val errorMessage = "[$refId] Couldn't load RewardedAd, cause: MaxAdapterResponseParameters is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        // The MAX third-party placement id becomes the Braviria instance name; it is saved for
        // logging before it is validated.
        val instanceId = parameters.thirdPartyAdPlacementId.also { rewardedInstanceId = it }
        if (instanceId.isNullOrEmpty()) {
            val errorMessage = "[$refId] Couldn't load RewardedAd, cause: instanceId is null or empty."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onRewardedAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        // instanceName, mediationNetwork, bidResponse and bidExpirationMillis are extension
        // properties imported from the Braviria utils package. So is auctionId, which the log line
        // below reads back from the built request.
        val request = AdRequest {
            instanceName = instanceId
            adUnitId = parameters.adUnitId
            mediationNetwork = AdSystem.APPLOVIN
            bidResponse = parameters.bidResponse
            bidExpirationMillis = parameters.bidExpirationMillis
        }
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Loading RewardedAd $instanceId, waterfallId: ${request.auctionId}")
        RewardedAd.load(request, object : RewardedAdLoadCallback {
            override fun onAdLoaded(advertising: RewardedAd) {
                // An ad that arrives after onDestroy is released at once and neither stored nor
                // reported, so no field keeps a reference to it.
                if (isDestroyed) {
                    BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $instanceId was loaded and destroyed.")
                    advertising.release()
                    return
                }
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $instanceId loading is success.")
                // Stored before MAX is notified, so a showRewardedAd call made from within
                // onRewardedAdLoaded already finds the ad.
                rewardedAd = advertising
                listener?.onRewardedAdLoaded()
            }

            override fun onAdLoadFailed(error: AptError) {
                BraviriaSdkWrapper.logError(LOG_TAG,"[$refId] RewardedAd $instanceId loading is failed", error)
                // A failure is still logged after destroy but no longer passed to MAX.
                if (isDestroyed) return
                // toMaxError converts the Braviria error into the MaxAdapterError that MAX
                // expects.
                listener?.onRewardedAdLoadFailed(error.toMaxError())
            }
        })
    }

    override fun loadInterstitialAd(
        parameters: MaxAdapterResponseParameters?,
        activity: Activity?,
        listener: MaxInterstitialAdapterListener?
    ) {
        // Same validation order and error codes as loadRewardedAd.
        if (!BraviriaSdkWrapper.isInitialized()) {
            val errorMessage = "[$refId] Couldn't load InterstitialAd, cause: Braviria SDK is not initialized yet."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onInterstitialAdLoadFailed(MaxAdapterError.NOT_INITIALIZED)
            return
        }

        if (parameters == null) {
            val errorMessage = "[$refId] Couldn't load InterstitialAd, cause: MaxAdapterResponseParameters is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        val instanceId = parameters.thirdPartyAdPlacementId.also { interstitialInstanceId = it }
        if (instanceId.isNullOrEmpty()) {
            val errorMessage = "[$refId] Couldn't load InterstitialAd, cause: instanceId is null or empty."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onInterstitialAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        val request = AdRequest {
            instanceName = instanceId
            adUnitId = parameters.adUnitId
            mediationNetwork = AdSystem.APPLOVIN
            bidResponse = parameters.bidResponse
            bidExpirationMillis = parameters.bidExpirationMillis
        }
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Loading InterstitialAd $instanceId, waterfallId: ${request.auctionId}")
        InterstitialAd.load(request, object : InterstitialAdLoadCallback {
            override fun onAdLoaded(advertising: InterstitialAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] InterstitialAd $instanceId loading is success, isDestroyed: $isDestroyed")
                // As for rewarded ads, one that loads after onDestroy is released, not reported.
                if (isDestroyed) return advertising.release()
                // Stored before MAX is notified, so a show requested from onInterstitialAdLoaded
                // sees the ad.
                interstitialAd = advertising
                listener?.onInterstitialAdLoaded()
            }

            override fun onAdLoadFailed(error: AptError) {
                BraviriaSdkWrapper.logError(LOG_TAG,"[$refId] InterstitialAd $instanceId loading is failed", error)
                if (isDestroyed) return
                listener?.onInterstitialAdLoadFailed(error.toMaxError())
            }
        })
    }

    override fun showRewardedAd(
        parameters: MaxAdapterResponseParameters?,
        activity: Activity?,
        listener: MaxRewardedAdapterListener?
    ) {
        // The volatile field is read once into a local, so the checks and the show below act on
        // the same ad even if onDestroy clears the field meanwhile.
        val ad = rewardedAd
        if (ad == null) {
            val errorMessage = "[$refId] Couldn't show RewardedAd $rewardedInstanceId, cause: ad is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY)
            return
        }
        
        // A stored ad that can no longer be shown is reported as NO_FILL; AD_NOT_READY is kept for
        // the case where nothing was stored.
        if (!ad.canShowAd()) {
            val errorMessage = "[$refId] Couldn't show RewardedAd $rewardedInstanceId, cause: there is not content."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onRewardedAdDisplayFailed(MaxAdapterError.NO_FILL)
            return
        }

        // The activity is checked only after the ad checks, since only the show step needs it.
        if (activity == null) {
            val errorMessage = "[$refId] Couldn't show RewardedAd $rewardedInstanceId, cause: Activity is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onRewardedAdDisplayFailed(MaxAdapterError.MISSING_ACTIVITY)
            return
        }

        // Records whether this show reached onAdDisplayed; the listener below captures it, so each
        // show call has its own flag.
        var displayed = false
        ad.setOnAdShowListener(object : RewardedAdShowListener {
            override fun onAdDisplayed(advertising: RewardedAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $interstitialInstanceId was displayed")
                displayed = true
                listener?.onRewardedAdDisplayed()
            }

            override fun onAdDisplayFailed(advertising: RewardedAd, error: AptError) {
                BraviriaSdkWrapper.logError(LOG_TAG,"[$refId] RewardedAd $rewardedInstanceId displaying is failed", error)
                listener?.onRewardedAdDisplayFailed(error.toMaxError())
                // A failure after the ad was on screen is followed by a hidden event, so MAX sees
                // the ad closed: displayed then failed yields displayed, failed, hidden. A failure
                // before display sends only the failure.
                if (displayed) listener?.onRewardedAdHidden()
            }

            override fun onAdClicked(advertising: RewardedAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $rewardedInstanceId was clicked")
                listener?.onRewardedAdClicked()
            }

            override fun onAdHidden(advertising: RewardedAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $rewardedInstanceId was closed")
                listener?.onRewardedAdHidden()
            }

            override fun onRewarded(advertising: RewardedAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $rewardedInstanceId was rewarded")
                // When reward is null, MAX's default reward from MaxRewardImpl.createDefault is
                // sent instead.
                listener?.onUserRewarded(reward ?: MaxRewardImpl.createDefault())
            }
        })
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] RewardedAd $rewardedInstanceId try to show content")
        // The listener is attached before show, so a display event fired during show is not
        // missed.
        ad.show(activity)
    }

    override fun showInterstitialAd(
        parameters: MaxAdapterResponseParameters?,
        activity: Activity?,
        listener: MaxInterstitialAdapterListener?
    ) {
        val ad = interstitialAd
        if (ad == null) {
            val errorMessage = "[$refId] Couldn't show InterstitialAd $interstitialInstanceId, cause: ad is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY)
            return
        }
        
        if (!ad.canShowAd()) {
            val errorMessage = "[$refId] Couldn't show InterstitialAd $interstitialInstanceId, cause: there is not content."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onInterstitialAdDisplayFailed(MaxAdapterError.NO_FILL)
            return
        }

        if (activity == null) {
            val errorMessage = "[$refId] Couldn't show InterstitialAd $interstitialInstanceId, cause: Activity is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onInterstitialAdDisplayFailed(MaxAdapterError.MISSING_ACTIVITY)
            return
        }

        // Same display bookkeeping as the rewarded show: a failure after onAdDisplayed also
        // reports the ad hidden.
        var displayed = false
        ad.setOnAdShowListener(object : InterstitialAdShowListener {
            override fun onAdDisplayed(advertising: InterstitialAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] InterstitialAd $interstitialInstanceId was displayed")
                displayed = true
                listener?.onInterstitialAdDisplayed()
            }

            override fun onAdDisplayFailed(advertising: InterstitialAd, error: AptError) {
                BraviriaSdkWrapper.logError(LOG_TAG,"[$refId] InterstitialAd $interstitialInstanceId displaying is failed", error)
                listener?.onInterstitialAdDisplayFailed(error.toMaxError())
                if (displayed) listener?.onInterstitialAdHidden()
            }

            override fun onAdClicked(advertising: InterstitialAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] InterstitialAd $interstitialInstanceId was clicked")
                listener?.onInterstitialAdClicked()
            }

            override fun onAdHidden(advertising: InterstitialAd) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] InterstitialAd $interstitialInstanceId was closed")
                listener?.onInterstitialAdHidden()
            }
        })
        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] InterstitialAd $interstitialAd try to show content")
        // Interstitials have no reward callback; only display, display failure, click and hide are
        // forwarded.
        ad.show(activity)
    }

    override fun loadAdViewAd(
        parameters: MaxAdapterResponseParameters?,
        adFormat: MaxAdFormat?,
        activity: Activity?,
        listener: MaxAdViewAdapterListener?
    ) {
        // Banners add two checks to the common ones, a non-null ad format and an activity, because
        // the view is built with the activity before anything loads.
        if (!BraviriaSdkWrapper.isInitialized()) {
            val errorMessage = "[$refId] Couldn't load BannerView, cause: Braviria SDK is not initialized yet."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onAdViewAdLoadFailed(MaxAdapterError.NOT_INITIALIZED)
            return
        }

        if (parameters == null) {
            val errorMessage = "[$refId] Couldn't load BannerView, cause: MaxAdapterResponseParameters is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        if (adFormat == null) {
            val errorMessage = "[$refId] Couldn't load BannerView, cause: MaxAdFormat is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        if (activity == null) {
            val errorMessage = "[$refId] Couldn't load BannerView $interstitialInstanceId, cause: Activity is null."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onAdViewAdLoadFailed(MaxAdapterError.MISSING_ACTIVITY)
            return
        }

        val instanceId = parameters.thirdPartyAdPlacementId.also { interstitialInstanceId = it }
        if (instanceId.isNullOrEmpty()) {
            val errorMessage = "[$refId] Couldn't load BannerView, cause: instanceId is null or empty."
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        // Only BANNER, MREC and LEADER map to a Braviria size; any other format throws in
        // toAptAdSize and becomes INVALID_CONFIGURATION here, before a view is created.
        val size = try {
            adFormat.toAptAdSize()
        } catch (e: Exception) {
            val errorMessage = "[$refId] Couldn't load BannerView, cause: $e"
            BraviriaSdkWrapper.log(LOG_TAG,errorMessage)
            listener?.onAdViewAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            return
        }

        BraviriaSdkWrapper.log(LOG_TAG,"[$refId] Loading BannerView $instanceId")
        // The view gets the activity, the MAX ad unit id and the mapped size; the ad unit id falls
        // back to an empty string when MAX gives none.
        val view = BraviriaBannerView(activity, parameters.adUnitId ?: "", size)

        view.setAdListener(object : BannerAdListener {
            // Per-view flag set on display, so a later display failure also reports the banner
            // hidden.
            private var displayed = false
            override fun onAdLoaded(advertising: BraviriaBannerView) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] BannerView $instanceId loading is success, isDestroyed: $isDestroyed")
                // The loaded view itself is handed to MAX, which places it.
                listener?.onAdViewAdLoaded(advertising)
            }

            override fun onAdLoadFailed(advertising: BraviriaBannerView, error: AptError) {
                BraviriaSdkWrapper.logError(LOG_TAG,"[$refId] BannerView $instanceId loading is failed", error)
                if (isDestroyed) return
                listener?.onAdViewAdLoadFailed(error.toMaxError())
            }

            override fun onAdDisplayed(advertising: BraviriaBannerView) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] BannerView $interstitialInstanceId was displayed")
                displayed = true
                listener?.onAdViewAdDisplayed()
            }

            override fun onAdDisplayFailed(advertising: BraviriaBannerView, error: AptError) {
                BraviriaSdkWrapper.logError(LOG_TAG,"[$refId] BannerView $interstitialInstanceId displaying is failed", error)
                listener?.onAdViewAdDisplayFailed(error.toMaxError())
                if (displayed) listener?.onAdViewAdHidden()
            }

            override fun onAdClicked(advertising: BraviriaBannerView) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] BannerView $interstitialInstanceId was clicked")
                listener?.onAdViewAdClicked()
            }

            override fun onAdHidden(advertising: BraviriaBannerView) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] BannerView $interstitialInstanceId was closed")
                listener?.onAdViewAdHidden()
            }

            // Leaving the application is only logged; MAX is not told about it.
            override fun onAdLeftApplication(advertising: BraviriaBannerView) {
                BraviriaSdkWrapper.log(LOG_TAG,"[$refId] BannerView $interstitialInstanceId application left")
            }
        })
        // The banner load takes its bid data as a map of string keys rather than an AdRequest; the
        // keys carry the same values that the other load methods set on their request.
        view.load(mapOf(
            "instanceName" to instanceId,
            "mediationNetwork" to AdSystem.APPLOVIN,
            "bidResponse" to parameters.bidResponse,
            "bidExpirationMillis" to parameters.bidExpirationMillis
        ))
        // The view is stored once load is started, not in the load callback, so onDestroy can
        // destroy it while the load is still in flight.
        bannerView = view
    }

    /**
     * Maps MAX banner formats to Braviria sizes; for example MaxAdFormat.MREC becomes
     * MEDIUM_RECTANGLE. Any other format throws IllegalArgumentException, which loadAdViewAd
     * catches and reports.
     */
    private fun MaxAdFormat.toAptAdSize(): BraviriaAdSize = when (this) {
        MaxAdFormat.BANNER -> BraviriaAdSize.BANNER
        MaxAdFormat.MREC -> BraviriaAdSize.MEDIUM_RECTANGLE
        MaxAdFormat.LEADER -> BraviriaAdSize.LEADERBOARD
        else -> throw IllegalArgumentException("Invalid ad format: $this")
    }
}
