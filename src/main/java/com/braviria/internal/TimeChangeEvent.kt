/*
 * Builds a "timeChange" JSON event whose currentTime is the value times 0.001, so 2500 becomes
 * 2.5.
 */
package com.braviria.internal

internal class TimeChangeEvent(event: NativeEvent) : BaseJsonEvent("timeChange") {
    init {
        json.put("currentTime", (event.value * 0.001).toFloat())
    }
}
