/*
 * Native-source URL-type event that holds the link as a string.
 */
package com.braviria.internal

internal class NativeLinkEvent(val url: String) : ClientEvent(EventSource.NATIVE, EventType.URL)
