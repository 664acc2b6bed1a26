/*
 * Base view model for an ad screen that reports what happens through LiveData and a shared flow of
 * ClientEvent values. getVolumePercent reads the music stream volume, and openUri launches a URI
 * through the application context. Both post a NativeErrorEvent on failure instead of throwing.
 * Every ClientEvent sent from this class goes through postEvent, which subclasses may override.
 */
package com.braviria.internal

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.io.File

internal abstract class BaseAdViewModel(
    application: Application,
    val bidId: BidId,
    val defaultAdsDir: File,
    val useCase: UseCase,
) : AndroidViewModel(application) {

    internal val mutableEvents = MutableLiveData<Pair<String, String>>()
    internal val eventsLiveData: LiveData<Pair<String, String>> get() = mutableEvents
    private val _openEvents = MutableLiveData<Unit>()
    internal val openEvents: LiveData<Unit> = _openEvents
    /**
     * A replay of 1 hands the latest event to a collector that subscribes late. With 20 extra
     * slots, tryEmit returns false and the event is lost once slow collectors leave the buffer
     * full.
     */
    private val _eventChannel = MutableSharedFlow<ClientEvent>(
        replay = 1,
        extraBufferCapacity = 20,
    )
    internal val eventFlow = _eventChannel.asSharedFlow()

    open fun postEvent(event: ClientEvent) {
        _eventChannel.tryEmit(event)
    }

    @Volatile var initialized: Boolean = false
    var currentController: (() -> Float)? = null
    @Volatile var backgroundColor: Int = Color.BLACK
    @Volatile var displayMode: ScreenOrientation = ScreenOrientation.AUTO
    @Volatile var loadState: LoadState = LoadState.UNKNOWN
    @Volatile var _location: Rect = Rect()


    /**
     * Returns the music volume as a truncated whole percent, so current 7 of max 15 gives 46. Any
     * failure is logged, posted as a warning event and answered with 100.
     */
    fun getVolumePercent(): Int {
        return try {
            val audioManager =
                getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            (current / max * 100).toInt()
        } catch (e: Exception) {
            val cause = VolumeException(e)
            ErrorLogger.ADS.error(cause) { "Couldn't get system volume" }
            postEvent(NativeErrorEvent(cause, ErrorSeverity.WARNING))
            100
        }
    }

    fun openUri(isExternal: Boolean, uri: String) {
        try {
            if (isExternal) {
                // The link or URL event is posted before the launch, so it is sent even when
                // startActivity then fails and an error event follows it.
                postEvent(NativeLinkEvent(uri))
            } else {
                postEvent(NativeUrlEvent(uri))
            }
            val parsedUri = Uri.parse(uri)
            getApplication<Application>()
                .startActivity(Intent(Intent.ACTION_VIEW, parsedUri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            _openEvents.postValue(Unit)
        } catch (e: Exception) {
            val safeUrl = Uri.encode(uri)
            val message =
                if (isExternal) "Couldn't open by external: $safeUrl" else "Couldn't open by JS: $safeUrl"
            OpenFailure(message, e).also { cause ->
                ErrorLogger.ADS.error(cause) { message }
                postEvent(NativeErrorEvent(cause, ErrorSeverity.ERROR))
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
