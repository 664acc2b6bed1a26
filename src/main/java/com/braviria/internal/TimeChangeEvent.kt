package com.braviria.internal

internal class TimeChangeEvent(event: NativeEvent) : JsEvent2(eventName = "timeChange") {
    init {
        // Scales value by 1/1000, e.g. 1500 becomes 1.5f.
        properties["currentTime"] = (event.value * 0.001).toFloat()
    }
}
