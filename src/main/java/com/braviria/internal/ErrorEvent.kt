/*
 * Builds an "error" JSON event holding a message and an error code; the native-event constructor
 * substitutes an empty message for a null one.
 */
package com.braviria.internal

internal class ErrorEvent: BaseJsonEvent {
    // secondary constructor
    constructor(event: NativeErrorEvent) : this(
        event.error.message.orEmpty(),
        event.error.code
    )

    constructor(message: String, errorCode: Int) : super("error") {
        json.put("errorCode", errorCode)
        json.put("error", message)
    }
}
