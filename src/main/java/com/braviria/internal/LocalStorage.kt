package com.braviria.internal

import android.content.SharedPreferences

/** Where the remote config is cached between starts. */
internal class LocalStorage(private val preferences: Lazy<SharedPreferences>) {
    val sharedPreferences: SharedPreferences
        get() = preferences.value
}
