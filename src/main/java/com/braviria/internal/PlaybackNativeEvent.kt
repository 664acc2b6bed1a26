package com.braviria.internal

/** Tells the page the player volume, in percent. */
internal class PlaybackNativeEvent(event: VolumeEvent) : BaseJsonEvent("volumeChange") {
    init {
        json.put("volume", event.volume)
    }
}
