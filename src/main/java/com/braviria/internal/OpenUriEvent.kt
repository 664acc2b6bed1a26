/*
 * JS-sourced event message carrying a URI string to open.
 */
package com.braviria.internal

internal class OpenUriEvent(val uri: String) : EventMessage(EventSource.JS)
