package com.braviria.internal

/** The page asks to show the video view. */
internal class ShowEvent : ClientEvent(EventSource.JS)
