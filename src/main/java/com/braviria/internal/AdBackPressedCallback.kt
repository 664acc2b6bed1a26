package com.braviria.internal

import androidx.activity.OnBackPressedCallback

/** Swallows the back button while an ad shows: only the ad's page closes it. */
internal class AdBackPressedCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // ignore
    }
}
