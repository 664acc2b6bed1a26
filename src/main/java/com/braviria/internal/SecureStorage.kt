package com.braviria.internal

import android.content.SharedPreferences

/** The app's default preferences, where consent platforms keep their values. */
internal class SecureStorage(val preferences: Lazy<SharedPreferences>)
