/*
 * Builds an "orientationChange" JSON event from the orientation and exact-orientation values of a
 * native orientation event.
 */
package com.braviria.internal

internal class OrientationChangeEvent(event: NativeOrientationEvent) : BaseJsonEvent("orientationChange") {
    init {
        json.apply {
            put("orientation", event.orientation.value)
            put("exactOrientation", event.exactOrientation.value)
        }
    }
}
