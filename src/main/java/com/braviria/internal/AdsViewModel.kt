package com.braviria.internal

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.braviria.ads.AptError
import com.iab.omid.library.mygames.Omid
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view model of one full-screen show: it loads the ad's page and turns what the page reports
 * into the flows the player fragment sends on as result codes.
 */
internal class AdsViewModel(
    application: Application,
    bidId: String,
    adsDir: File,
    useCase: UseCase,
    withReward: Boolean,
) : BaseAdViewModel(application, BidId(bidId), adsDir, useCase) {

    /** Whether a reward is still to be granted: true for a rewarded ad until the page grants it. */
    @Volatile var grantReward: Boolean = withReward

    /** True from the page's start until it reports its end. */
    @Volatile var isPlaying: Boolean = false

    /**
     * No replay: a collector started later, as after a view is recreated, never gets an earlier
     * click, reward, start, success or error again.
     */
    private val _clickFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 10)
    private val _rewardFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 10)
    private val _startFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 10)
    private val _showSucceededFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 10)
    private val _errorFlow = MutableSharedFlow<AptError?>(extraBufferCapacity = 10)
    val clickFlow: Flow<Unit> = _clickFlow
    val rewardFlow: Flow<Unit> = _rewardFlow
    val startFlow: Flow<Unit> = _startFlow
    val showSucceededFlow: Flow<Unit> = _showSucceededFlow
    val errorFlow: Flow<AptError?> = _errorFlow

    /** The video file the page asked for, once it is in the ad's folder. */
    internal val mutableState = MutableLiveData<File>()
    val stateLiveData: LiveData<File> get() = mutableState

    /** The player's position; LiveData keeps only the latest one for the page. */
    private val _liveEvents = MutableLiveData<NativeEvent>()
    val liveEvents: LiveData<NativeEvent> get() = _liveEvents

    // The player's state in milliseconds and the video view's size and offset in pixels, as the
    // APTVideo bridge reports them to the page.
    @Volatile var playbackPosition: Int = 0
    @Volatile var duration: Int = 0
    @Volatile var startPosition: Int = 0
    @Volatile var width: Int = 0
    @Volatile var height: Int = 0
    @Volatile var left: Int = 0
    @Volatile var top: Int = 0

    init {
        viewModelScope.launch { LoadHtmlFile(this@AdsViewModel)() }
    }

    /** The OM partner version the page reads through AptEnv; null while OMID is not active. */
    @Volatile var omPartnerVersion: String? = null

    /** Takes the OM partner version once OMID is active, so the page can start its measurement. */
    fun fetchOmPartnerVersion() {
        omPartnerVersion = if (Omid.isActive()) OmidSessionFactory.PARTNER_VERSION else null
    }

    override fun postEvent(event: ClientEvent) {
        if (event is NativeEvent) {
            _liveEvents.postValue(event)
            return
        }
        super.postEvent(event)
        when (event) {
            is ClickThroughEvent -> _clickFlow.tryEmit(Unit)
            // The reward is granted once, and only where it is due (a rewarded ad).
            is JsEvent -> if (grantReward) {
                grantReward = false
                _rewardFlow.tryEmit(Unit)
            }
            is AdStartedEvent -> _startFlow.tryEmit(Unit)
            is AdShowSuccessEvent -> _showSucceededFlow.tryEmit(Unit)
            // Errors of ERROR severity end the show; the others are only reported to the page.
            is NativeErrorEvent -> if (event.type == ErrorSeverity.ERROR) _errorFlow.tryEmit(event.error)
        }
    }
}

/**
 * Hands a video file of the ad's folder to the player; the page names it relative to that folder.
 * A name outside the folder or a missing file is reported to the page as a player error.
 */
internal suspend fun loadFileAsync(viewModel: AdsViewModel, filename: String) {
    try {
        val file = withContext(MainThreads.ioDispatcher.value) {
            val dir = File(viewModel.defaultAdsDir, viewModel.bidId()).canonicalFile
            File(dir, filename).canonicalFile.also {
                require(it.path.startsWith(dir.path + File.separator) && it.isFile) { "No file $filename in the ad's folder" }
            }
        }
        viewModel.mutableState.value = file
    } catch (e: Exception) {
        reportVideoError(viewModel, "Couldn't load video file ${Uri.encode(filename)}", e)
    }
}

/**
 * Downloads a video into the ad's folder, under the last segment of its path, and hands it to the
 * player. A failure is reported to the page as a player error.
 */
internal suspend fun loadUriAsync(viewModel: AdsViewModel, uri: String) {
    try {
        val name = requireNotNull(Uri.parse(uri).lastPathSegment) { "No file name in $uri" }
        val file = File(File(viewModel.defaultAdsDir, viewModel.bidId()), name)
        viewModel.useCase.loader.fileLoader.download(URL(uri), file, 0, 60_000L)
        viewModel.mutableState.value = file
    } catch (e: Exception) {
        reportVideoError(viewModel, "Couldn't load video ${Uri.encode(uri)}", e)
    }
}

/** Logs a video that couldn't be loaded and reports it to the page as a player error. */
private fun reportVideoError(viewModel: AdsViewModel, message: String, e: Exception) {
    val error = PlayVideoException(message, e.toCause())
    ErrorLogger.ADS.log(error) { message }
    viewModel.postEvent(NativeErrorEvent(error, ErrorSeverity.PLAYER))
}
