/*
 * Activity lifecycle callbacks that log each step and feed the shared flows held by
 * LifecycleWatcher. A shared counter of started activities turns per-activity start and stop into
 * app-level events: STARTED when the count leaves zero and STOPPED when it comes back to zero.
 * Resume and pause are forwarded for each activity as events that carry the activity.
 */
package com.braviria.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Logs activity lifecycle callbacks and publishes start/stop and resume/pause events.
 */
internal class LifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(LifecycleWatcher.TAG, "onActivityCreated with activity: $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d(LifecycleWatcher.TAG, "onActivityStarted with activity: $activity")
        // getAndIncrement returns the old value, so 0 means this is the first started activity: a
        // count going from 0 to 1 emits STARTED, and 1 to 2 emits nothing.
        val started = LifecycleWatcher.startedActivities.getAndIncrement()
        if (started == 0) {
            LifecycleWatcher.lifecycleEvents.tryEmit(LifecycleState.STARTED)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(LifecycleWatcher.TAG, "onActivityResumed with activity: $activity")
        LifecycleWatcher.stateChannel.tryEmit(ActivityResumedEvent(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(LifecycleWatcher.TAG, "onActivityPaused with activity: $activity")
        LifecycleWatcher.stateChannel.tryEmit(ActivityPausedEvent(activity))
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(LifecycleWatcher.TAG, "onActivityStopped with activity: $activity")
        // decrementAndGet returns the new value, so only the last stop, 1 to 0, emits STOPPED.
        val started = LifecycleWatcher.startedActivities.decrementAndGet()
        if (started == 0) {
            LifecycleWatcher.lifecycleEvents.tryEmit(LifecycleState.STOPPED)
        }
    }

    /**
     * Saving instance state is neither logged nor published.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(LifecycleWatcher.TAG, "onActivityDestroyed with activity: $activity")
    }
}
