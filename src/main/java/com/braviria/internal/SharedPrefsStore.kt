package com.braviria.internal

import android.content.SharedPreferences

/** The SDK's preferences where the network timestamps are kept. */
internal class SharedPrefsStore(val preferences: Lazy<SharedPreferences>)
