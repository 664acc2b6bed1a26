/*
 * Ad session counters that round-trip through JSON for caching. The no-argument constructor starts
 * a fresh session with a random UUID, the current time in seconds and zeroed counters. The JSON
 * constructor throws JSONException if id or startTimestamp is missing, while the counters default
 * to zero.
 */
package com.braviria.internal

import java.util.UUID
import org.json.JSONObject

internal data class Session(val id: String, val startTimestamp: Long, var adsShown: Int, var adsErrors: Int, var adsAvgPrice: Double, var adsMaxPrice: Double) {

  constructor() : this(
    UUID.randomUUID().toString(),
    System.currentTimeMillis() / 1000,
    0,
    0,
    0.0,
    0.0
  )

  constructor(json: JSONObject) : this(
    json.getString("id"),
    json.getLong("startTimestamp"),
    json.optInt("adsShown"),
    json.optInt("adsErrors"),
    json.optDouble("adsAvgPrice", 0.0),
    json.optDouble("adsMaxPrice", 0.0)
  )

  /** @suppress
   */
  fun toJson(): JSONObject {
    // These keys match the ones the JSON constructor reads, so this output can rebuild the
    // session.
    return JSONObject().also {
      it.put("id", id)
      it.put("startTimestamp", startTimestamp)
      it.put("adsShown", adsShown)
      it.put("adsErrors", adsErrors)
      it.put("adsAvgPrice", adsAvgPrice)
      it.put("adsMaxPrice", adsMaxPrice)
    }
  }

}
