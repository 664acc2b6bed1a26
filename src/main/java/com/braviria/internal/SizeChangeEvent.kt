/*
 * JSON sizeChange event carrying the width and height values.
 */
package com.braviria.internal

internal class SizeChangeEvent(event: SizeData) : BaseJsonEvent("sizeChange") {
    init {
        json.put("width", event.width)
        json.put("height", event.height)
    }
}
