package com.braviria.internal

/** The page reports that the ad shows: the template timeout no longer applies. */
internal class AdShowSuccessEvent : ClientEvent(EventSource.JS)
