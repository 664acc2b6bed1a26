/*
 * Callable object that, each time it is invoked, asks the given player fragment to schedule an
 * orientation check.
 */
package com.braviria.internal

/**
 * Function reference to [AdsPlayerFragment.scheduleOrientationCheck].
 */
internal class OrientationChangeFunction(private val receiver: AdsPlayerFragment) : () -> Unit {
    override fun invoke() {
        receiver.scheduleOrientationCheck()
    }
}
