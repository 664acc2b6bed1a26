package com.braviria.internal

/**
 * Event message carrying a background colour (an ARGB int) along with its source.
 */
internal class BackgroundColorEvent(source: EventSource, val color: Int): EventMessage(source)
