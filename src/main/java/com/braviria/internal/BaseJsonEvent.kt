package com.braviria.internal

import org.json.JSONObject

/** An event for the ad's page: its name and the JSON object the page receives with it. */
internal open class BaseJsonEvent(val name: String) {
    val json = JSONObject()

    operator fun component1() = name

    operator fun component2() = json
}
