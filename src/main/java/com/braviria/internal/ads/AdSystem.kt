package com.braviria.internal.ads

/** Who asks for the ad: the app itself, or a mediation. */
enum class AdSystem(val id: String) {
    APP("app"),
    APPLOVIN("applovin")
}
