/*
 * JSON event labelled open whose url field holds the native URL encoded with Uri.encode.
 */
package com.braviria.internal

import android.net.Uri

internal class OpenEvent(event: NativeUrlEvent): BaseJsonEvent("open") {
    init {
        json.put("url", Uri.encode(event.url))
    }
}
