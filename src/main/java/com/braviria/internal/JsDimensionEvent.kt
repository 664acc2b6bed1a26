package com.braviria.internal

/**
 * Width and height measurement reported by the JS bridge.
 */
internal class JsDimensionEvent(
    val width: Float,
    val height: Float
) : EventMessage(EventSource.JS, null)
