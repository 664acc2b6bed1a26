package com.braviria.internal

import android.media.MediaPlayer
import android.view.View

/** What the player fragment hears from its VideoView and its MediaPlayer. */
internal interface VideoPlayerListener {
    fun onPlayStarted()

    fun setPlaybackPosition(position: Int)

    fun onVideoProgress()

    fun updateVideoSize(width: Int, height: Int)

    fun onVideoPaused()

    fun onVideoReset()

    fun onPlaybackError(mp: MediaPlayer, what: Int, extra: Int): Boolean

    fun onViewSizeChanged(view: View, newSize: ViewSize)
}
