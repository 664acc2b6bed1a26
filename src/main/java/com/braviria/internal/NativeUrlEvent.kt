/*
 * Native-source URL-type event that holds the target URL as a string.
 */
package com.braviria.internal

internal class NativeUrlEvent(val url: String) : ClientEvent(EventSource.NATIVE, EventType.URL)
