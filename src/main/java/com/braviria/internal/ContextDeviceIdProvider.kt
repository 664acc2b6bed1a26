package com.braviria.internal

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import dagger.internal.Factory

/** Provides the device's Android id, or null where the device has none. */
internal class ContextDeviceIdProvider(
    serviceFactory: ServiceFactory,
    private val contextProvider: Factory<Context>,
) : Factory<String?> {
    @SuppressLint("HardwareIds")
    override fun get(): String? =
        Settings.Secure.getString(contextProvider.get().contentResolver, Settings.Secure.ANDROID_ID)
}
