package com.braviria.internal

/**
 * Event message carrying an integer index along with its source.
 */
internal class SourcedIntEvent(source: EventSource, val index: Int): EventMessage(source)
