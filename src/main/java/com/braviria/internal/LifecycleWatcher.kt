package com.braviria.internal

import android.app.Application
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Watcher for [Activity] lifecycle changes.
 *
 * The class it's singleton, so it will watch for changes in all application activities.
 */
internal object LifecycleWatcher {
    /**
     * Flag of registration of this lifecycle watcher in [registerWatcher] method.
     */
    private val isRegistered = AtomicBoolean(false)

    /**
     * Counts activities between onStart and onStop. Only LifecycleLogger updates it.
     */
    val startedActivities = AtomicInteger(0)

    const val TAG = "LifecycleWatcher"

    /**
     * Channel for events of application start and stop.
     */
    val lifecycleEvents = MutableSharedFlow<LifecycleState>(
        replay = 1,
        extraBufferCapacity = 10
    )

    /**
     * With replay 1, a new collector first receives the latest STARTED or STOPPED state.
     */
    val lifecycleFlow = lifecycleEvents.asSharedFlow()

    /**
     * Replays the last resumed or paused event to new collectors and buffers up to 10 more.
     */
    val stateChannel = MutableSharedFlow<LifecycleEvent>(
        replay = 1,
        extraBufferCapacity = 10
    )

    init {
        stateChannel.asSharedFlow()
    }

    fun registerWatcher(application: Application): Boolean {
        // compareAndSet registers callbacks once, even under concurrent calls. Later calls return
        // false, so only the first application is watched.
        return if (isRegistered.compareAndSet(false, true)) {
            Log.d(TAG, "Starting lifecycle watcher.")
            application.registerActivityLifecycleCallbacks(LifecycleLogger())
            true
        } else {
            Log.d(TAG, "Skipped register, cause: is already registered.")
            false
        }
    }
}
