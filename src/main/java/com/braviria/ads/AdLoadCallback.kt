package com.braviria.ads

/** The outcome of loading any kind of ad. */
interface AdLoadCallback {
    fun onAdLoaded(advertising: Advertising)

    fun onAdLoadFailed(error: AptError)
}
