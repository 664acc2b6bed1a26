package com.braviria

import android.content.Context
import com.braviria.internal.BraviriaImpl
import com.braviria.internal.InitializationException

/** The SDK: set its config, then initialize it once with the app's key. */
interface Braviria {
    val version: String
    val params: BraviriaParams
    val config: BraviriaConfig
    val isInitialized: Boolean

    @Throws(InitializationException::class)
    fun initialize(context: Context, appKey: String)

    companion object {
        private val instance by lazy { BraviriaImpl() }

        @JvmStatic
        fun getInstance(): Braviria = instance
    }
}
