package com.braviria.internal

/** The app as a whole: some activity started, or the last one stopped. */
internal enum class LifecycleState { STARTED, STOPPED }
