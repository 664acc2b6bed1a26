/*
 * JS-sourced event message carrying a requested screen orientation.
 */
package com.braviria.internal

internal class OrientationEvent(val orientation: ScreenOrientation) : EventMessage(EventSource.JS)
