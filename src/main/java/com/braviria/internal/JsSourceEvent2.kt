package com.braviria.internal

/**
 * A payload-free marker event with the JS source.
 */
internal class JsSourceEvent2 : EventMessage(EventSource.JS)
