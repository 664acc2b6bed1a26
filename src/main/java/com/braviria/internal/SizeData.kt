package com.braviria.internal

/**
 * The video view's size: asked for by the page (JS, one side given) or reported back to it once
 * the view has it (NATIVE).
 */
internal class SizeData(
    source: EventSource = EventSource.JS,
    val width: Int? = null,
    val height: Int? = null,
) : ClientEvent(source)
