package com.braviria.internal

/**
 * One event on a view model's event flow: where it comes from (the page or native code) and, for
 * errors and URL events, its kind.
 */
open class ClientEvent(val source: EventSource, val type: EventType? = null)

/** The same event base under the name the event classes use. */
internal typealias EventMessage = ClientEvent
