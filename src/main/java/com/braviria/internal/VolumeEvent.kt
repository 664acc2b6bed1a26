package com.braviria.internal

/** The player volume in percent: asked for by the page (JS) or applied (NATIVE). */
internal class VolumeEvent(source: EventSource, val volume: Int) : ClientEvent(source)
