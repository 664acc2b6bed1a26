/*
 * Implements the SDK entry point. initialize validates the app key, injects dependencies into this
 * object's lateinit fields, and launches the startup and post-init coroutines on a main-thread
 * scope. The initialized flag is checked once outside a lock on this object and again inside it,
 * so only the first of several concurrent initialize calls runs the setup. Work requested before
 * setup is queued in pendingCalls by postInitCall and left for PostInitTask. The lateinit fields
 * are filled only by injectMembers, so reading them before initialize succeeds throws.
 */
package com.braviria.internal

import android.app.Application
import android.content.Context
import com.braviria.Braviria
import com.braviria.BraviriaConfig
import com.braviria.BraviriaParams
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class BraviriaImpl : Braviria, CoroutineScope, AdsPlayerCallbacks {
    override val di: DependencyContainer
        get() = DiProvider.get()

    override val version: String get() = "0.2.2"

    override val params: BraviriaParams = BraviriaParams()

    override val config: BraviriaConfig = BraviriaConfig()

    /**
     * SupervisorJob keeps a failure in one child, such as the startup or post-init task, from
     * cancelling the other or the scope.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + MainThreads.mainExecutor.value + CoroutineName("BraviriaSDK")

    private val initialized = AtomicBoolean(false)
    /**
     * Read and written only under the lock on this object.
     */
    internal val pendingCalls = ArrayList<() -> Unit>()

    lateinit var adsCenter: AdsCenter
    lateinit var appInfo: AppInfo
    lateinit var configManager: ConfigManager
    lateinit var eventTracker: EventTracker
    lateinit var omidManager: OmidActivator
    lateinit var sessionManager: SessionManager
    lateinit var sendingQueue: SendingQueue
    lateinit var remoteLogger: LogBatcher
    private lateinit var appContext: Context

    override val isInitialized: Boolean
        get() = initialized.get()

    /** Runs block now when initialized, or queues it for PostInitTask. */
    fun postInitCall(block: () -> Unit) {
        // The check and the append share initialize's lock, so a block is either queued before the
        // flag turns true or run directly afterwards.
        synchronized(this) {
            if (!initialized.get()) {
                pendingCalls += block
                return
            }
        }
        // Runs on the caller's thread, outside the lock.
        block()
    }

    @Throws(InitializationException::class)
    override fun initialize(context: Context, appKey: String) {
        if (initialized.get()) {
            ErrorLogger.CORE.warn { alreadyInitializedMessage() }
            return
        }

        // The second check catches a call that passed the first one while another thread was still
        // initializing.
        synchronized(this@BraviriaImpl) {
            if (initialized.get()) {
                ErrorLogger.CORE.warn { ignoredCallMessage() }
                return
            }

            try {
                AppKeyValidator.validate(appKey)
            } catch (e: InitializationException) {
                ErrorLogger.CORE.log(e) { keyValidationFailedMessage() }
                throw e
            }

            try {
                MainThreads.mainExecutor.value.executor.execute(::startInitThread)
            } catch (e: Throwable) {
                ErrorLogger.CORE.log(e) { threadCreateFailedMessage() }
                throw e
            }

            val tsInitStarted = System.currentTimeMillis()
            CompositeLogger.setEnabled(config.isDebugEnabled)

            val coreLogger = ErrorLogger.CORE
            coreLogger.log { initStartMessage() }

            // Falls back to the given context when applicationContext is null; the Application
            // casts below then require that context to be an Application.
            appContext = context.applicationContext ?: context
            BraviriaInitializer.initialize(appContext as Application, appKey, config, params)
                .injectMembers(this)

            CompositeLogger.addLogger(remoteLogger)

            if (!this@BraviriaImpl.omidManager.activateOmid(context)) {
                coreLogger.log { omidActivationFailedMessage() }
            }

            LifecycleWatcher.registerWatcher(appContext as Application)

            launch {
                StartupTask(this@BraviriaImpl).run(this)
            }
            // Set only after injectMembers has filled the fields, so postInitCall never runs a
            // block against uninitialized dependencies.
            initialized.set(true)

            launch {
                PostInitTask(this@BraviriaImpl).run()
            }

            // Covers only the synchronous setup, not the launched tasks.
            val initDuration = System.currentTimeMillis() - tsInitStarted
            coreLogger.log { initFinishedMessage(initDuration) }
        }
    }

    companion object {
        private fun alreadyInitializedMessage(): String {
            return "Braviria SDK is already initialized. Ignore call."
        }

        private fun initFinishedMessage(duration: Long): String {
            return "Braviria SDK - initialization has finished: " + duration + "ms"
        }

        private fun ignoredCallMessage(): String {
            return "Braviria SDK is already initialized. Ignore call."
        }

        private fun keyValidationFailedMessage(): String {
            return "Couldn't validate app key"
        }

        private fun startInitThread() {
            ErrorLogger.CORE.log(message = ::threadCreatedMessage)
        }

        private fun threadCreatedMessage(): String {
            return "Braviria thread was created"
        }

        private fun threadCreateFailedMessage(): String {
            return "Couldn't create Braviria thread try initialize SDK later"
        }

        private fun initStartMessage(): String {
            return "Braviria SDK - start initialization"
        }

        private fun omidActivationFailedMessage(): String {
            return "Couldn't activate Omid SDK"
        }
    }
}
