package com.braviria.internal

/** The screen's exact orientation, as the page reads it. */
internal enum class LoadState(val value: Int) {
    UNKNOWN(-1), PORTRAIT(0), LANDSCAPE(1), PORTRAIT_REVERSED(2), LANDSCAPE_REVERSED(3)
}
