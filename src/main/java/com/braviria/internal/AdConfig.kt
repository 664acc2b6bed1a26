package com.braviria.internal

import com.braviria.BraviriaConfig

/**
 * The SDK's settings (BraviriaConfig) joined with the remote config once it is known. The server
 * address is a setting: BraviriaConfig.serverUrl, which a remote apiHost may replace.
 */
internal class AdConfig(private val config: BraviriaConfig) {
    @Volatile
    var remoteConfig: RemoteConfig? = null

    val isLoaded: Boolean
        get() = remoteConfig != null

    val isDebugMode: Boolean
        get() = config.isDebugEnabled

    /** The mediation's section of the remote config: enabled turns on impression listening. */
    val unityConfig: RemoteConfig?
        get() = remoteConfig?.json?.optJSONObject("unityConfig")?.let(::RemoteConfig)

    val prefetchInterval: Long
        get() = remoteConfig?.prefetchInterval?.value ?: 24 * 60 * 60 * 1000L

    fun baseUrl(): String = remoteConfig?.apiHost?.value ?: config.serverUrl
        ?: throw IllegalStateException("BraviriaConfig.serverUrl is not set")

    fun basePath(): String = remoteConfig?.apiUrlPrefix?.value ?: ""

    /** Milliseconds in the background after which the next start opens a new session. */
    fun sessionTimeout(): Long = remoteConfig?.sessionTimeout?.value ?: 30 * 60 * 1000L

    /** Milliseconds an ad's page may take to report that it shows. */
    fun timeoutMillis(): Long = remoteConfig?.templateTimeout?.value ?: 10_000L
}
