package com.braviria.internal

import org.json.JSONObject

/** What a loaded ad keeps of the server's answer; its files are in the ads dir under bidId. */
internal class AdMarkup(val bidId: String, val type: AdType, block: (AdMarkupBuilder) -> Unit) {
    private val data = AdMarkupBuilder().also(block)

    val serverPayload: JSONObject?
        get() = data.serverPayload

    /** Whether the page may report clicks (a banner's "with_omid"/click flag). */
    val flag: Boolean?
        get() = data.flag

    val losses: List<LossNotification>
        get() = data.losses
}

internal class AdMarkupBuilder {
    var resources: Any? = null
    var trackers: Any? = null
    var settings: Any? = null
    var metadata: Any? = null
    var extras: Any? = null
    var options: Any? = null
    var parameters: Any? = null
    var attributes: Any? = null
    var properties: Any? = null
    var serverPayload: JSONObject? = null
    var flag: Boolean? = null
    var losses: List<LossNotification> = emptyList()
}
