package com.braviria.internal

import android.app.Activity

/** An activity of the app was resumed or paused. */
internal sealed class LifecycleEvent(val activity: Activity)

internal class ActivityResumedEvent(activity: Activity) : LifecycleEvent(activity)

internal class ActivityPausedEvent(activity: Activity) : LifecycleEvent(activity)
