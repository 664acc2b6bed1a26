package com.braviria.internal

/** The player has stopped at the end of the video. */
internal class VideoPausedEvent(source: EventSource) : ClientEvent(source)
