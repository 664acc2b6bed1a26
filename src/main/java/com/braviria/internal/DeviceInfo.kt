/*
 * Reads the network state on every call and the user agent once per instance; the context, params,
 * registry and device id are fixed when the instance is built.
 */
package com.braviria.internal

import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebSettings
import com.braviria.BraviriaParams

/** The device: its network, its WebView's user agent, and its advertising ids. */
internal class DeviceInfo(
    private val context: Context,
    private val params: BraviriaParams,
    val registry: ProviderRegistry,
    val deviceId: String?
) {
    /**
     * Computed on first use; if WebView can't give one, the JVM's http.agent property is used, or
     * an empty string when it is unset.
     */
    private val userAgent by lazy {
        try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: Exception) {
            System.getProperty("http.agent").orEmpty()
        }
    }

    /**
     * Asked anew on each call, so it follows network changes.
     */
    fun connectionType(): ConnectionType =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getConnectionType()

    fun isConnected() = connectionType() != ConnectionType.NO_CONNECTION

    fun userAgent(): String = userAgent
}
