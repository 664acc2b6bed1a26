/*
 * JSON event labelled openExternal whose url field holds the link URL encoded with Uri.encode.
 */
package com.braviria.internal

import android.net.Uri

internal class OpenExternalEvent constructor(event: NativeLinkEvent): BaseJsonEvent("openExternal") {
    init {
        json.put("url", Uri.encode(event.url))
    }
}
