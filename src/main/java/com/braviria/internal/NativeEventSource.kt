/*
 * An event message tagged with the native source that carries no extra data.
 */
package com.braviria.internal

class NativeEventSource() : EventMessage(EventSource.NATIVE)
