package com.braviria.internal

/** Tells the page the player's paused state and position, in seconds (1500 ms gives 1.5). */
internal class StateChangeNativeEvent(event: NativeStateChangeEvent) : BaseJsonEvent("stateChange") {
    init {
        json.put("paused", event.enabled)
        json.put("currentPosition", event.value * 0.001)
    }
}
