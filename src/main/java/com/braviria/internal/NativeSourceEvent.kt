/*
 * Bare event message tagged with the NATIVE event source.
 */
package com.braviria.internal

internal class NativeSourceEvent: EventMessage(EventSource.NATIVE)
