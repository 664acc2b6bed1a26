package com.braviria.internal

/** The view models' access to the ad files (loader) and to event tracking (service). */
internal class UseCase(val loader: AdsManager) {
    val service: EventTracker
        get() = loader.eventTracker
}
