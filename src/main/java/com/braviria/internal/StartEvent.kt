/*
 * JSON start event, where currentPosition is value times 0.001, so 2500 becomes 2.5.
 */
package com.braviria.internal

internal class StartEvent(event: NativeStateEvent) : BaseJsonEvent("start") {
    init {
        json.put("wasPaused", event.enabled)
        json.put("currentPosition", event.value*0.001)
    }
}
