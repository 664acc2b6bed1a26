/*
 * Creates the SDK's services for dependency wiring. Each identifier provider factory catches any
 * throwable thrown during construction, logs it and returns null, so a provider whose library or
 * service is missing is left out instead of breaking setup. createCore assembles the
 * MessageEnricher and passes the session and revenue stats as lambdas that resolve SessionManager
 * lazily.
 */
package com.braviria.internal

import android.content.Context
import android.content.SharedPreferences
import com.braviria.BraviriaParams

internal object ServiceFactory {

    @JvmStatic
    fun createAfidProvider(context: Context): AfidProvider? {
        return try {
            AfidProvider(context)
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't create afid provider" }
            null
        }
    }

    @JvmStatic
    fun createAsidProvider(context: Context): AppSetIdProvider? {
        return try {
            AppSetIdProvider(context)
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't create asid provider" }
            null
        }
    }

    @JvmStatic
    fun createGaidProvider(context: Context): GaidProvider? {
        return try {
            GaidProvider(context)
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't create gaid provider" }
            null
        }
    }

    @JvmStatic
    fun createMrgsProvider(context: Context): DeviceIdProvider? {
        return try {
            DeviceIdProvider(context)
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't create MRGS device id provider" }
            null
        }
    }

    @JvmStatic
    fun createOaidProvider(context: Context): OaidProvider? {
        return try {
            OaidProvider(context)
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't create oaid provider" }
            null
        }
    }

    @JvmStatic
    fun createOdidProvider(context: Context): OdidProvider? {
        return try {
            OdidProvider(context)
        } catch (e: Throwable) {
            ErrorLogger.CORE.logError(e) { "Couldn't create odid provider" }
            null
        }
    }

    /**
     * The preferences file is opened only when the returned Lazy is first read, not when the Lazy
     * is created.
     */
    @JvmStatic
    fun lazySharedPreferences(context: Context) = lazy { createPreferences(context) }

    /**
     * Opens a private file named after the package with a _preferences suffix, e.g.
     * com.example.app_preferences for package com.example.app.
     */
    fun createPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun createCore(
        appKey: String,
        config: AdConfig,
        params: BraviriaParams,
        mediationSettings: ConsentSettings,
        appInfo: AppInfo,
        deviceInfo: DeviceInfo,
        userInfo: UserInfo,
        consentManager: SecureStorage,
        sessionManager: dagger.Lazy<SessionManager>,
        networkStatsProvider: SharedPrefsStore,
    ): MessageEnricher {
        // The session and adStats lambdas query SessionManager every time they run. This lets the
        // enricher see a session that SessionManager has since replaced, and building the core
        // does not force SessionManager to be created.
        return MessageEnricher(
            appKey = appKey,
            config = config,
            initParams = params,
            mediationSettings = mediationSettings,
            appInfo = appInfo,
            deviceInfo = deviceInfo,
            userInfo = userInfo,
            secureStorage = consentManager,
            session = { currentSession(sessionManager) },
            adStats = { getStats(sessionManager) },
            networkStats = networkStatsProvider
        )
    }

    /**
     * Resolves the lazy manager, which creates it on first use, and reads its volatile session
     * property.
     */
    private fun currentSession(sessionManager: dagger.Lazy<SessionManager>): Session {
        return sessionManager.get().session
    }

    /**
     * Null until SessionManager's stats property has been set.
     */
    private fun getStats(sessionManager: dagger.Lazy<SessionManager>): RevenueEvent? {
        return sessionManager.get().stats
    }

}
