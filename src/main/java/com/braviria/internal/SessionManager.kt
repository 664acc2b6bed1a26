/*
 * Keeps track of the current ad session across app activity. restoreSession reports a session
 * cached by an earlier run as a session_end event and then clears the cache. saveSession records
 * the last active time and caches the session. startNewSessionIfExpired replaces the session once
 * the gap since that save exceeds the configured timeout. Each save allows only one expiry check,
 * because the check consumes the saved time.
 */
package com.braviria.internal

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONException
import org.json.JSONObject

internal class SessionManager(
    private val config: AdConfig,
    internal val eventTracker: EventTracker,
    private val prefProvider: Lazy<SharedPreferences>,
) {

    internal val started = AtomicBoolean(false)

    private val lastActiveTime = AtomicLong()

    /**
     * This property can be accessed from background threads
     */
    @Volatile
    var session: Session = Session()

    /**
     * This property can be accessed from background threads
     */
    @Volatile
    var stats: RevenueEvent? = null

    fun restoreSession() {
        val sessionStr = prefProvider.value.getString("session", null) ?: return
        val oldSession = try {
            Session(JSONObject(sessionStr))
        } catch (e: JSONException) {
            ErrorLogger.CORE.logError(e) { "Couldn't restore session from cache." }
            null
        }
        // If the cached session is the one currently held, no event is sent. Corrupt JSON has
        // already been logged and turned into null.
        if (oldSession != null && oldSession.id != session.id) {
            val error = oldSession.adsErrors
            val stats = oldSession
            eventTracker.track(EventRecord("session_end", mapOf(
                "idSession" to stats.id,
                "sessionStart" to stats.startTimestamp,
                "sessionAdsShown" to stats.adsShown,
                "sessionAdsErrors" to error,
                "sessionAdsMaxPrice" to stats.adsMaxPrice,
                "sessionAdsAvgPrice" to stats.adsAvgPrice
            )))
        }
        // Every path that reaches here clears the cache, corrupt JSON included, so the same
        // session is never reported twice.
        prefProvider.value.edit().putString("session", null).apply()
    }

    fun startNewSessionIfExpired(): Boolean {
        // Checked twice, with a lock in between, so concurrent callers consume the saved time only
        // once. Example: saved at 1,000 and checked at 61,000 gives a 60,000 ms gap, which starts
        // a new session only if it exceeds config.sessionTimeout(). A second call returns false
        // until the next save.
        if (lastActiveTime.get() > 0L) {
            synchronized(this) {
                if (lastActiveTime.get() > 0L) {
                    val timeoutMillis = System.currentTimeMillis() - lastActiveTime.getAndSet(0L)
                    if (timeoutMillis > config.sessionTimeout()) {
                        session = Session()
                        ErrorLogger.CORE.logDebug { "Started new session: ${session.id}." }
                        return true
                    }
                }
            }
        }
        return false
    }

    fun saveSession() {
        // The active time is set before caching, so the next expiry check measures from this save
        // even if writing the JSON fails.
        lastActiveTime.set(System.currentTimeMillis())
        try {
            prefProvider.value.edit().putString("session", session.toJson().toString()).apply()
        } catch (e: JSONException) {
            ErrorLogger.CORE.logError(e) { "Couldn't cache session." }
        }
    }

}
