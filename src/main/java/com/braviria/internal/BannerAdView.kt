/*
 * Loads a banner's ad through its BannerAdController, then shows the ad in a WebView and reports
 * the ad's life through the controller's listeners. After a load, onLoaded runs on the main
 * thread. It builds a view model and web client for the bid, inflates the WebView, attaches the
 * bridges and launches the collectors on the view model's scope. Only then does it load the page.
 * The banner counts as displayed only when checkDisplayed finds the page finished and part of the
 * banner visible; attach, pre-draw and a delayed layout check all call it. Shared atomic flags
 * stop a second display, error or load after destroy.
 */
package com.braviria.internal

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.braviria.R
import com.braviria.ads.AdRequest
import com.braviria.ads.AptError
import com.braviria.ads.BraviriaBannerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The inside of a BraviriaBannerView: loads the banner's ad, shows its page in a WebView and
 * reports what happens through its BannerAdController.
 */
internal class BannerAdView(context: Context, @JvmField val view: BraviriaBannerView) : FrameLayout(context) {
    /**
     * Holds the loading state, the markup and adInfo of the ad, the listeners and the result
     * receiver that the view reports to.
     */
    internal val advertising = BannerAdController()

    /** Set once the page reports that it shows: the template timeout no longer applies. */
    @JvmField
    val completed = AtomicBoolean(false)

    /**
     * Taken by the first reportError, so any later errors are dropped.
     */
    @JvmField
    val errorSent = AtomicBoolean(false)
    /**
     * Set first by destroy; load and a pending onLoaded both check it and stop.
     */
    val isDestroyed = AtomicBoolean(false)
    val pageFinished = AtomicBoolean(false)
    /**
     * Set by the compareAndSet in checkDisplayed, so the display step runs once per banner.
     */
    val pageReady = AtomicBoolean(false)
    val shownEventSent = AtomicBoolean(false)

    /** The page is told that it shows only while the banner is on screen. */
    val sendShownEvent: Boolean
        get() = isShown

    /**
     * Null until onLoaded inflates it, and again after destroy.
     */
    var webView: WebView? = null
    val chromeClient = AdWebChromeClient()
    var viewModel: ConcreteAdViewModel? = null
    var omidSession: OmidSession? = null
    /**
     * destroy clears every pending callback of this handler, including the delayed layout check.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read on each use; DiProvider throws if the SDK has not been initialized.
     */
    private val component: BraviriaComponent
        get() = DiProvider.get() as BraviriaComponent
    /**
     * Each read asks the provider again, so no value is kept by the view.
     */
    val config: AdConfig
        get() = component.configProvider.get()
    val omidSessionFactory: OmidSessionFactory
        get() = component.omidSessionFactoryProvider.get()

    /**
     * observeForever observers are tied to no lifecycle, so both are kept here for destroy to
     * remove.
     */
    private var htmlObserver: Observer<Pair<String, String>>? = null
    private var openObserver: Observer<Unit>? = null
    /**
     * Returns true so that drawing is never cancelled by the check.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { checkDisplayed(); true }

    /**
     * A destroyed banner reports the failure on the main thread instead of loading.
     */
    fun load(request: AdRequest) {
        if (isDestroyed.get()) {
            MainThreads.runOnMainThread { view.adListener?.onAdLoadFailed(view, BannerDestroyedException()) }
            return
        }
        advertising.load(request, AdLoadCallbackAdapter(this))
    }

    /** The ad is in the cache: its page is set up and loaded, and the banner reported loaded. */
    fun onLoaded(isClickAllowed: Boolean, bidId: String) = MainThreads.runOnMainThread {
        // The post can run after destroy, so the flag is checked again here.
        if (isDestroyed.get()) return@runOnMainThread
        val factory = WebAssetLoaderFactory(component, BidId(bidId))
        val model = factory.viewModelProvider.get()
        val client = factory.createWebViewClient()
        // If inflation fails, the failure is reported and nothing is stored, so viewModel and
        // webView stay null.
        val web = try {
            LayoutInflater.from(context).inflate(R.layout.braviria_web_view, this, false) as WebView
        } catch (e: Exception) {
            advertising.adListener?.onAdLoadFailed(view, WebViewUnavailableException())
            return@runOnMainThread
        }
        viewModel = model
        webView = web
        addView(web)
        setUpWebView(web, client)
        model.displayMode = resources.getDeviceOrientation()
        model.loadState = context.getScreenOrientation()
        // The view model asks for the visible share on demand.
        model.currentController = { getVisiblePercent() }
        listOf(AptAdJsBridge(), AptEventBridge()).forEach { it.attach(web, client, model) }
        // The ad is now this banner's: releasing the banner no longer reports it as lost.
        advertising.adInfo = advertising.markup
        advertising.markup = null
        // The client's flows don't replay, so everything subscribes before the page loads.
        model.viewModelScope.launch { BannerPageFinishedCollector(client, this@BannerAdView, isClickAllowed, model)() }
        model.viewModelScope.launch { collectBannerRenderCrashes(client, this@BannerAdView) }
        model.viewModelScope.launch { UriCollectCoroutine(client, model)() }
        model.viewModelScope.launch { ChromeEventCollector(this@BannerAdView, model).collect() }
        model.viewModelScope.launch { BannerJsEventCollector(this@BannerAdView, model).run() }
        htmlObserver = Observer<Pair<String, String>> { (baseUrl, html) ->
            web.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
        }.also { model.eventsLiveData.observeForever(it) }
        // An opened URL leaves the app.
        openObserver = Observer<Unit> { advertising.listener?.onPreloaded() }.also { model.openEvents.observeForever(it) }
        // Launched after the observers are in place, so the HTML it produces reaches the WebView.
        model.viewModelScope.launch { LoadHtmlFile(model)() }
        // Reported as soon as the page is set up; the display itself comes later from
        // checkDisplayed.
        advertising.adListener?.onAdLoaded(view)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(web: WebView, client: AssetWebViewClient) {
        web.webViewClient = client
        web.webChromeClient = chromeClient
        web.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            mediaPlaybackRequiresUserGesture = false
        }
    }

    /** Displayed once: when the page has finished and the banner is on screen. */
    fun checkDisplayed() {
        // Example: the page has finished but the banner is off screen (0 percent), so nothing
        // happens and the next pre-draw tries again. compareAndSet is last, so the flag is taken
        // only when the other two conditions hold.
        if (pageFinished.get() && getVisiblePercent() > 0 && pageReady.compareAndSet(false, true)) {
            viewModel?.initialized = true
            advertising.attachView(view, 0)
        }
    }

    fun handleUrl(url: String) {
        viewModel?.openUri(true, url)
    }

    /** Reports the error once, as a failed display. */
    fun reportError(e: AptError) {
        if (errorSent.compareAndSet(false, true)) {
            // Code 3 carries the error and whether the view is hardware accelerated.
            advertising.resultReceiver.send(3, Bundle().apply {
                putSerializable("error", e)
                putBoolean("hardware_accelerated", isHardwareAccelerated)
            })
        }
    }

    /** The page's size, in dp. */
    fun updateSize(width: Float, height: Float) = MainThreads.runOnMainThread {
        // Example: 320 dp at density 2 gives 640 px, and toInt truncates any fraction. With no
        // layoutParams yet, nothing changes.
        val metrics = resources.displayMetrics
        layoutParams = layoutParams?.apply {
            this.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics).toInt()
            this.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, metrics).toInt()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Checked at once as well, because the page may have finished before the banner was
        // attached.
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        checkDisplayed()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Runs 500 ms later, after the new layout has been applied; destroy removes it if it is
        // still pending.
        mainHandler.postDelayed(AttachedLayoutChecker(this), 500)
    }

    /** Stops everything; the banner's files are removed and it can't load again. */
    fun destroy() {
        // Set before anything is torn down, so a load or onLoaded that runs at the same time
        // stops.
        isDestroyed.set(true)
        mainHandler.removeCallbacksAndMessages(null)
        omidSession?.cancel()
        viewModel?.let { model ->
            htmlObserver?.let { model.eventsLiveData.removeObserver(it) }
            openObserver?.let { model.openEvents.removeObserver(it) }
            // Cancelling the scope stops every collector launched in onLoaded.
            model.viewModelScope.cancel()
        }
        webView?.let {
            removeView(it)
            // The page is replaced before the WebView is destroyed.
            it.loadUrl("about:blank")
            it.destroy()
        }
        webView = null
        // adInfo is set only in onLoaded, so only a taken ad has its files cleaned. The cleanup
        // runs on adsCenter, because the view model's scope is already cancelled.
        advertising.adInfo?.let { ad ->
            val adsCenter = advertising.adsCenter
            adsCenter.launch { AdCacheCleaner(adsCenter, ad.bidId).clean() }
        }
        // Release comes last, after the ad has been handed off for cleaning.
        advertising.release()
    }
}
