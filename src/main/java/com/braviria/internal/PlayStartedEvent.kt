package com.braviria.internal

/** The player has started to render the video. */
internal class PlayStartedEvent(source: EventSource) : ClientEvent(source)
