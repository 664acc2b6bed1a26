package com.braviria.internal

import android.os.Build
import com.braviria.BraviriaParams

/**
 * Adds what the server needs with every message to its body: the app key, the session and its
 * revenue, consent values, app and device data and the advertising ids (enrich, when queued),
 * and the network timestamps (prepare, when sent). Custom url messages are left alone.
 */
internal class MessageEnricher(
    private val appKey: String,
    private val config: AdConfig,
    private val initParams: BraviriaParams,
    private val mediationSettings: ConsentSettings,
    private val appInfo: AppInfo,
    private val deviceInfo: DeviceInfo,
    private val userInfo: UserInfo,
    private val secureStorage: SecureStorage,
    private val session: () -> Session,
    private val adStats: () -> RevenueEvent?,
    private val networkStats: SharedPrefsStore,
) {
    suspend fun enrich(message: ServerMessage): ServerMessage {
        if (message.type != ServerMessageType.SERVER) return message
        val values = environmentParams(session(), adStats(), mediationSettings, appInfo, deviceInfo)
        return ServerMessage(MessageBuilder(message).apply {
            postParams["appKey"] = appKey
            postParams.putAll(values)
        })
    }

    suspend fun prepare(message: ServerMessage): ServerMessage {
        if (message.type != ServerMessageType.SERVER) return message
        return ServerMessage(MessageBuilder(message).apply {
            postParams["tsLastClient"] = LastClientTimestampReader(networkStats).read()
            postParams["tsLastServer"] = LastServerTimestampReader(networkStats).read()
        })
    }
}

/**
 * The session and its revenue, consent values, app and device data with the advertising ids,
 * under the keys of the server messages; the ad page reads the same values through AptEnv.
 */
internal suspend fun environmentParams(
    current: Session,
    revenue: RevenueEvent?,
    consent: ConsentSettings,
    appInfo: AppInfo,
    deviceInfo: DeviceInfo,
): Map<String, Any?> {
    val ids = LinkedHashMap<String, Any?>()
    for (type in IdentifierType.values()) {
        if (deviceInfo.registry.isAvailable(type)) {
            deviceInfo.registry.fetch(type)?.let {
                ids[type.name.lowercase()] = it.id
                ids["${type.name.lowercase()}LimitAdTracking"] = it.limitAdTracking
            }
        }
    }
    val params = linkedMapOf<String, Any?>(
        "session" to mapOf(
            "idSession" to current.id,
            "sessionStart" to current.startTimestamp,
            "sessionAdsShown" to current.adsShown,
            "sessionAdsErrors" to current.adsErrors,
            "sessionAdsMaxPrice" to current.adsMaxPrice,
            "sessionAdsAvgPrice" to current.adsAvgPrice
        )
    )
    revenue?.let { params["revenue"] = mapOf("value" to it.value, "params" to it.params) }
    params["consent"] = mapOf(
        "isConsent" to consent.isConsent,
        "consentString" to consent.consentString,
        "isAgeRestricted" to consent.isAgeRestricted,
        "usPrivacyString" to consent.usPrivacyString
    )
    params["app"] = mapOf(
        "package" to appInfo.packageName,
        "version" to appInfo.versionName,
        "installTimestamp" to appInfo.installTimestamp
    )
    params["device"] = mapOf(
        "os" to "android",
        "osVersion" to Build.VERSION.RELEASE,
        "manufacturer" to Build.MANUFACTURER,
        "model" to Build.MODEL,
        "connectionType" to deviceInfo.connectionType().name,
        "deviceId" to deviceInfo.deviceId,
        "ids" to ids
    )
    return params
}
