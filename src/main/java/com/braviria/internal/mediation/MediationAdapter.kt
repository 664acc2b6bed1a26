/*
 * Declares the operations of a mediation adapter: debug and logging, consent and privacy flags,
 * initialization with an app key, an impression callback and revenue tracking. newAdapter returns
 * the BraviriaMediationAdapter implementation.
 */
package com.braviria.internal.mediation

import android.content.Context
import com.braviria.InternalAPI
import com.braviria.internal.BraviriaMediationAdapter
import com.braviria.internal.InitializationException

@InternalAPI
interface MediationAdapter {
    companion object {
        /**
         * Each call returns a new BraviriaMediationAdapter instance.
         */
        @JvmStatic
        fun newAdapter(): MediationAdapter = BraviriaMediationAdapter()
    }

    val version: String

    fun enableDebug(isDebuggable: Boolean)

    fun setConsent(value: Boolean)

    fun setConsentString(value: String)

    fun setDoNotSell(value: Boolean)

    fun setAgeRestrictedUser(value: Boolean)

    fun setImpressionListeningActivator(onActivate: () -> Unit)

    fun log(message: String, error: Throwable?)

    @Throws(InitializationException::class)
    fun initialize(context: Context, appKey: String)

    val isInitialized: Boolean

    fun trackRevenue(eventName: String, revenue: Double, params: Map<String, Any?>)
}
