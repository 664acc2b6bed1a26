/*
 * Client event from the native source that carries no extra data.
 */
package com.braviria.internal

internal class NativeDefaultEvent : ClientEvent(EventSource.NATIVE, null)
