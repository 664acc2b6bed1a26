/*
 * JSON positionChange event carrying the top and left coordinates.
 */
package com.braviria.internal

internal class PositionChangeEvent(event: PositionData) : BaseJsonEvent("positionChange") {
    init {
        json.put("top", event.top)
        json.put("left", event.left)
    }
}
