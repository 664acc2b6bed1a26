/*
 * A locationChangeAttempt JSON event that stores the attempted URL, percent-encoded, under the url
 * key.
 */
package com.braviria.internal

import android.net.Uri

/** @suppress
 */
internal class LocationChangeEvent(
  event: UriEvent,
) : BaseJsonEvent("locationChangeAttempt") {

  init {
    json.put("url", Uri.encode(event.url.toString()))
  }

}
