package com.braviria.internal

/** The kind of ad, as the server names it. */
internal enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded")
}
