package com.braviria.internal

/** Tells the page the background colour behind the video, as "#aarrggbb". */
internal class BackgroundColorChangeEvent(event: BackgroundColorEvent) : BaseJsonEvent("backgroundColorChange") {
    init {
        json.put("color", "#${Integer.toHexString(event.color)}")
    }
}
