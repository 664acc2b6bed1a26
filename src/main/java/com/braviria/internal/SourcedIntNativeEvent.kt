package com.braviria.internal

/** Tells the page the background colour behind the video, as "#aarrggbb". */
internal class SourcedIntNativeEvent(event: SourcedIntEvent) : BaseJsonEvent("backgroundColorChange") {
    init {
        json.put("color", "#${Integer.toHexString(event.index)}")
    }
}
