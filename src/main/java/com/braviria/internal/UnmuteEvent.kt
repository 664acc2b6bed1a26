package com.braviria.internal

/** The page asks to restore the volume the player had before it was muted. */
internal class UnmuteEvent(source: EventSource) : ClientEvent(source)
