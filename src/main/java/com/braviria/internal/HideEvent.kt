package com.braviria.internal

/** The page asks to hide the video view. */
internal class HideEvent : ClientEvent(EventSource.JS)
