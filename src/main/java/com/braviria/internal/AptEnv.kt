package com.braviria.internal

import android.webkit.JavascriptInterface
import com.braviria.BraviriaParams
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * Gives the ad's page the SDK's environment: the session, consent values, app and device data
 * and the network timestamps, under the keys of the server messages, and the OM partner version.
 * The settings, the user data and the consent platforms' storage come in as the fragment builds
 * them; they hold no value that the server messages carry, so the page gets none of theirs.
 */
@Suppress("UNUSED_PARAMETER")
internal class AptEnv(
    params: BraviriaParams,
    config: AdConfig,
    private val consent: ConsentSettings,
    private val appInfo: AppInfo,
    userInfo: UserInfo,
    secureStorage: SecureStorage,
    private val deviceInfo: DeviceInfo,
    private val networkStats: SharedPrefsStore,
    private val sessionManager: SessionManager,
) : JsBridge<AdsViewModel>("APTEnvAndroid", "APTEnv") {

    /** One JSON object; the page's bridge calls come on a thread of their own, so this may wait. */
    @JavascriptInterface
    fun getEnv(): String = runBlocking {
        val env = LinkedHashMap(
            environmentParams(sessionManager.session, sessionManager.stats, consent, appInfo, deviceInfo)
        )
        env["tsLastClient"] = LastClientTimestampReader(networkStats).read()
        env["tsLastServer"] = LastServerTimestampReader(networkStats).read()
        env["omPartnerVersion"] = viewModel.omPartnerVersion
        JSONObject(env).toString()
    }
}
