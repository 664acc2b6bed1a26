package com.braviria.internal

/**
 * Writes width and height into the json unscaled.
 */
internal class SizeChangeEvent(event: SizeData) : JsEvent("sizeChange") {
    init {
        json.put("width", event.width)
        json.put("height", event.height)
    }
}
