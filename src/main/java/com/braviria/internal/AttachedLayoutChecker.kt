package com.braviria.internal

internal class AttachedLayoutChecker(
    private val view: BannerAdView,
): Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            try {
                val displayMode = getDeviceOrientation(view.resources)
                val loadState = getScreenOrientation(view.context)
                // An event is sent only when either value differs from the stored one, so
                // unchanged runs emit nothing.
                if (displayMode != view.viewModel?.displayMode || loadState != view.viewModel?.loadState) {
                    view.viewModel?.displayMode = displayMode
                    view.viewModel?.loadState = loadState
                    view.viewModel?.eventChannel?.send(
                        NativeOrientationEvent(
                            type = displayMode,
                            isNaturalOrientation = loadState
                        )
                    )
                }
            } catch (e: Exception) {
                // Exceptions are logged, not rethrown, so a failed check never propagates to the
                // posting thread.
                ErrorLogger.ADS.log(e, Messages.ORIENTATION_FAILED)
            }
        }

    }
}
