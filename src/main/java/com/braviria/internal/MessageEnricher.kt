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
        val ids = LinkedHashMap<String, Any?>()
        for (type in IdentifierType.values()) {
            if (deviceInfo.registry.isAvailable(type)) {
                deviceInfo.registry.fetch(type)?.let {
                    ids[type.name.lowercase()] = it.id
                    ids["${type.name.lowercase()}LimitAdTracking"] = it.limitAdTracking
                }
            }
        }
        val current = session()
        return ServerMessage(MessageBuilder(message).apply {
            postParams["appKey"] = appKey
            postParams["session"] = mapOf(
                "idSession" to current.id,
                "sessionStart" to current.startTimestamp,
                "sessionAdsShown" to current.adsShown,
                "sessionAdsErrors" to current.adsErrors,
                "sessionAdsMaxPrice" to current.adsMaxPrice,
                "sessionAdsAvgPrice" to current.adsAvgPrice
            )
            adStats()?.let { postParams["revenue"] = mapOf("value" to it.value, "params" to it.params) }
            postParams["consent"] = mapOf(
                "isConsent" to mediationSettings.isConsent,
                "consentString" to mediationSettings.consentString,
                "isAgeRestricted" to mediationSettings.isAgeRestricted,
                "usPrivacyString" to mediationSettings.usPrivacyString
            )
            postParams["app"] = mapOf(
                "package" to appInfo.packageName,
                "version" to appInfo.versionName,
                "installTimestamp" to appInfo.installTimestamp
            )
            postParams["device"] = mapOf(
                "os" to "android",
                "osVersion" to Build.VERSION.RELEASE,
                "manufacturer" to Build.MANUFACTURER,
                "model" to Build.MODEL,
                "connectionType" to deviceInfo.connectionType().name,
                "deviceId" to deviceInfo.deviceId,
                "ids" to ids
            )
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
