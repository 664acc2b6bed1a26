package com.braviria.ads

/** What to ask the ad server for: the ad unit and any data the mediation adds. */
class AdRequest private constructor(
    val adUnitId: String?,
    val additionalData: Map<String, Any?>
) {
    class Builder {
        var adUnitId: String? = null
        var additionalData: MutableMap<String, Any?> = mutableMapOf()

        fun build() = AdRequest(adUnitId, additionalData.toMap())
    }
}

/** Builds an AdRequest: `AdRequest { adUnitId = "..." }`. */
fun AdRequest(block: AdRequest.Builder.() -> Unit): AdRequest = AdRequest.Builder().apply(block).build()
