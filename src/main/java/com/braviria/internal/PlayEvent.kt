package com.braviria.internal

/** The page asks to play the video from its start. */
internal class PlayEvent : ClientEvent(EventSource.JS)
