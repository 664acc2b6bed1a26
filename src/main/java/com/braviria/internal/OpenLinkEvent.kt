package com.braviria.internal

/** The banner's page asks to open a link outside the app. */
internal class OpenLinkEvent(@JvmField val url: String) : ClientEvent(EventSource.JS)
