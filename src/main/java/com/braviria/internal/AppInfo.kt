package com.braviria.internal

import android.content.Context
import android.content.SharedPreferences

/** The app the SDK runs in, and the SDK's own preferences. */
internal class AppInfo(private val context: Context, val prefs: Lazy<SharedPreferences>) {
    val packageName: String
        get() = context.packageName

    val versionName: String?
        get() = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }

    /** Set by StartupTask the first time the SDK starts in this app. */
    val installTimestamp: Long
        get() = prefs.value.getLong("appInstallTimestamp", 0L)
}
