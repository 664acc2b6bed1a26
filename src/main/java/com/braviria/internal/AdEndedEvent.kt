package com.braviria.internal

/** The page reports that the ad has played to its end. */
internal class AdEndedEvent : ClientEvent(EventSource.JS)
