/*
 * Bridges a mediation layer to the Braviria SDK singleton. Initialization and version queries go
 * straight to that singleton. Once the SDK is initialized, the config, event tracker and session
 * manager are pulled from the DI container, and a collector of impression config runs in this
 * adapter's own scope. Consent setters write to the shared ConsentSettings. trackRevenue updates
 * the session's ad statistics and records an event, but only after injection has happened.
 */
package com.braviria.internal

import android.content.Context
import com.braviria.Braviria
import com.braviria.internal.mediation.MediationAdapter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@PublishedApi
internal class BraviriaMediationAdapter : MediationAdapter, AdsPlayerCallbacks, CoroutineScope {
    override val di get() = diContainer

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or its other
     * children.
     */
    override val coroutineContext = SupervisorJob() + CoroutineName("MediationAdapter") + MainThreads.defaultDispatcher.value

    private val sdk = Braviria.getInstance()
    internal val impressionReady = AtomicBoolean(false)

    /**
     * These fields are set only inside inject(), so any reader must check isInitialized first, as
     * trackRevenue does.
     */
    lateinit var configController: ConfigManager; private set
    lateinit var eventsTracker: EventTracker; private set
    lateinit var sessionManager: SessionManager; private set

    private val diContainer get() = DiProvider.get()

    internal var impressionActivator: (() -> Unit)? = null

    override val version get() = sdk.version

    @Throws(InitializationException::class)
    override fun initialize(context: Context, appKey: String) {
        sdk.initialize(context, appKey)
    }

    override val isInitialized get() = sdk.isInitialized

    init {
        fun inject() {
            // The cast throws ClassCastException if the DI container is not a BraviriaComponent.
            val component = diContainer as BraviriaComponent
            configController = component.apiClientProvider.get()
            eventsTracker = component.eventTrackerLazy.get()
            sessionManager = component.sessionManagerProvider.get()

            // The collector is launched in this adapter's scope, so it runs on the default
            // dispatcher under the SupervisorJob.
            launch { ImpressionConfigFlowCollector(this@BraviriaMediationAdapter).run() }
        }

        // Injects right away once the SDK is initialized, otherwise after initialization.
        (sdk as BraviriaImpl).postInitCall { inject() }
    }

    override fun setAgeRestrictedUser(isAgeRestricted: Boolean) {
        ConsentSettings.isAgeRestricted = isAgeRestricted
    }

    override fun setConsent(isConsent: Boolean) {
        ConsentSettings.isConsent = isConsent
    }

    override fun setConsentString(value: String) {
        ConsentSettings.consentString = value
    }

    override fun setDoNotSell(isDoNotSell: Boolean) {
        // true gives "1YY-", and false gives "1YN-".
        ConsentSettings.usPrivacyString = "1Y${
            if (isDoNotSell) "Y"
            else "N"
        }-"
    }

    override fun setImpressionListeningActivator(onActivate: () -> Unit) {
        impressionActivator = onActivate
        // If impressionReady is already set, the callback fires at once; either way it is also
        // kept in impressionActivator.
        if (impressionReady.get())
            onActivate()
    }

    override fun trackRevenue(eventName: String, value: Double, params: Map<String, Any?>) {
        // Calling before injection would touch the uninitialized lateinit sessionManager and
        // throw, so the call only logs and returns.
        if (!sdk.isInitialized || !::sessionManager.isInitialized) return ErrorLogger.CORE.log { "MediationAdapter skipped trackEvent, cause: SDK is not initialized." }

        with(sessionManager) {
            // Locking on the sessionManager keeps concurrent revenue calls from interleaving the
            // counter and price updates.
            synchronized(this) {
                session.apply {
                    adsShown++
                    adsMaxPrice = max(adsMaxPrice, value)
                    // This halves toward each new value rather than keeping a true mean. Values 1,
                    // 2, 3 give 1, 1.5, 2.25, while the mean would be 2. A stored average of 0 is
                    // simply replaced by the new value.
                    adsAvgPrice = if (adsAvgPrice > 0)
                        (adsAvgPrice + value) / 2.0
                    else
                        value
                }
            }

            // stats is assigned outside the synchronized block.
            stats = RevenueEvent(value, params)
        }

        eventsTracker.track(EventRecord(eventName, params))
    }

    override fun log(message: String, e: Throwable?) {
        if (e == null)
            ErrorLogger.ADAPTER.log { message }
        else
            ErrorLogger.ADAPTER.logError(e) { message }
    }

    override fun enableDebug(enable: Boolean) {
        // This sets the config flag and the logger together, so the debug setting and log output
        // stay in step.
        sdk.config.isDebugEnabled = enable
        CompositeLogger.setEnabled(enable)
    }
}
