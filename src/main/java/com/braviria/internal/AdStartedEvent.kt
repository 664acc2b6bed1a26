/*
 * Bare event message tagged with the JS event source.
 */
package com.braviria.internal

internal class AdStartedEvent: EventMessage(EventSource.JS)
