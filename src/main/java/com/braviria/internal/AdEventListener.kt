package com.braviria.internal

import com.braviria.ads.AptError

/**
 * What a shown ad reports, in the order of the result codes SessionResultReceiver reads: started
 * (4), display failed (3), preloaded, hidden (2), clicked (1), show succeeded (6), displayed (0),
 * reward granted (7), ended (5). Each kind of ad forwards the ones its public listener has.
 */
interface AdEventListener {
    fun onStarted()

    fun onDisplayFailed(error: AptError)

    fun onPreloaded()

    fun onHidden()

    fun onClicked()

    fun onShowSucceeded()

    fun onDisplayed()

    fun onRewardGranted()

    fun onEnded()
}
