package com.braviria.internal

/** The banner's page asks to open url outside the app. */
internal class OpenUrlEvent(@JvmField val url: String) : ClientEvent(EventSource.JS)
