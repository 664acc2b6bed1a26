package com.braviria.internal

/**
 * Tagged with the JS source, so JsSourceFilterCollector lets it through.
 */
internal class UriEvent2(val uri: String) : EventMessage(EventSource.JS)
