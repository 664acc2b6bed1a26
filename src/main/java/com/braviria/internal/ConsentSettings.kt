package com.braviria.internal

/** The privacy values the mediation hands on; null until it sets them. */
internal object ConsentSettings {
    @JvmField
    val DEFAULT = this

    @Volatile
    var isAgeRestricted: Boolean? = null

    @Volatile
    var isConsent: Boolean? = null

    @Volatile
    var consentString: String? = null

    @Volatile
    var usPrivacyString: String? = null
}
