package com.braviria.internal

/**
 * An EventMessage whose source the caller chooses.
 */
internal class SourcedNativeEvent(source: EventSource) : EventMessage(source)
