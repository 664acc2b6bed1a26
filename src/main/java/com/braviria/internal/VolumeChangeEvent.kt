package com.braviria.internal

/** Tells the page the player volume, in percent. */
internal class VolumeChangeEvent(event: VolumeEvent) : BaseJsonEvent("volumeChange") {
    init {
        json.put("volume", event.volume)
    }
}
