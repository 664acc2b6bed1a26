/*
 * Runnable that, while the banner view is attached to a window, compares the current device and
 * screen orientation with the values cached in the view's model and, on a change, stores both and
 * posts a NativeOrientationEvent.
 */
package com.braviria.internal

internal class AttachedLayoutChecker(
    private val view: BannerAdView,
): Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            try {
                val displayMode = view.resources.getDeviceOrientation()
                val loadState = view.context.getScreenOrientation()
                if (displayMode != view.viewModel?.displayMode || loadState != view.viewModel?.loadState) {
                    view.viewModel?.displayMode = displayMode
                    view.viewModel?.loadState = loadState
                    view.viewModel?.postEvent(
                        NativeOrientationEvent(
                            displayMode,
                            loadState
                        )
                    )
                }
            } catch (e: Exception) {
                // Any exception is logged rather than rethrown, so a failing check doesn't escape
                // to whatever runs this runnable.
                ErrorLogger.ADS.log(e) { "Couldn't check the banner's orientation" }
            }
        }

    }
}
