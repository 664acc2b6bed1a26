package com.braviria.internal

/**
 * One loaded advertising id and whether the user limits ad tracking.
 */
internal data class AdIdInfo(
    val limitAdTracking: Boolean,
    val id: String,
)
