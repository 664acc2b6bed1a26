package com.braviria.internal

import java.net.URL
import org.json.JSONObject

/** A file to download: where from, and the name it gets in its folder. */
internal class PrefetchTarget(val url: URL, val name: String) {
    constructor(json: JSONObject) : this(URL(json.getString("url")), json.getString("name"))
}

/** The targets of the /v1/prefetch answer. */
internal val JSONObject.targets: List<PrefetchTarget>
    get() = optJSONArray("targets").items().map(::PrefetchTarget)
