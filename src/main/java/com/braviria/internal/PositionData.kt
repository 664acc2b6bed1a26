package com.braviria.internal

/**
 * The video view's offset in its container: asked for by the page (JS, one side given) or reported
 * back to it once the view has moved (NATIVE).
 */
internal class PositionData(
    source: EventSource = EventSource.JS,
    val top: Int? = null,
    val left: Int? = null,
) : ClientEvent(source)
