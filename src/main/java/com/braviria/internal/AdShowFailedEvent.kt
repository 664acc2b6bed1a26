package com.braviria.internal

/** The page reports that the ad can't be shown; the show ends with this error. */
internal class AdShowFailedEvent(val error: ErrorDetailException) : ClientEvent(EventSource.JS)
