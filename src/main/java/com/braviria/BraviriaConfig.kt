package com.braviria

/** The SDK's settings; set them before Braviria.initialize. */
class BraviriaConfig {
    /** Logs to logcat. */
    var isDebugEnabled = false

    /** The ad server's address, such as "https://host:port". */
    var serverUrl: String? = null
}
