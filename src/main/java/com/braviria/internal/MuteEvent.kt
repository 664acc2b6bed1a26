/*
 * A distinct EventMessage subtype, so class-based filters can select it.
 */
package com.braviria.internal

internal class MuteEvent(source: EventSource) : EventMessage(source)
