package com.elneren.adapters.custom.braviria

import android.content.Context
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters
import com.braviria.ads.AptError
import com.braviria.internal.mediation.MediationAdapter

/**
 * The MAX adapter's one door to the SDK: every adapter instance shares the same MediationAdapter.
 */
object BraviriaSdkWrapper {
    private val adapter by lazy { MediationAdapter.newAdapter() }

    /** The latest parameters MAX initialized an adapter with (null too). */
    @Volatile
    var initializationParameters: MaxAdapterInitializationParameters? = null
        private set

    fun sdkVersion(): String = adapter.version

    fun log(tag: String, message: String) = adapter.log("$tag: $message", null)

    fun logError(tag: String, message: String, error: Throwable) = adapter.log("$tag: $message", error)

    fun setInitializationParameters(parameters: MaxAdapterInitializationParameters?) {
        initializationParameters = parameters
    }

    fun isInitialized(): Boolean = adapter.isInitialized

    /** Starts the SDK with the app's key; throws InitializationException when it can't. */
    fun initializeSdk(context: Context, appId: String) = adapter.initialize(context, appId)
}

/** The MAX error an SDK error is reported as: a destroyed banner is a configuration error. */
fun AptError.toMaxError(): MaxAdapterError =
    if (code == 10024) MaxAdapterError.INVALID_CONFIGURATION else MaxAdapterError.NO_FILL
