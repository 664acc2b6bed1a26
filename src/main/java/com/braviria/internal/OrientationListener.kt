package com.braviria.internal

import android.content.Context
import android.view.OrientationEventListener

/** Calls onChange on every orientation the sensor reports while enabled. */
internal class OrientationListener(context: Context, private val onChange: () -> Unit) :
    OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        onChange()
    }
}
