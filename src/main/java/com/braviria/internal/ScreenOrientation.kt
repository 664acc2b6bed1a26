package com.braviria.internal

/** The orientation the page asks for or the device has; the page sends the ordinal. */
internal enum class ScreenOrientation(val value: Int) { AUTO(0), LANDSCAPE(1), PORTRAIT(2) }
