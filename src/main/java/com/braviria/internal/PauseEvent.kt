/*
 * JS-sourced event message with no payload, signalling a pause.
 */
package com.braviria.internal

internal class PauseEvent : EventMessage(EventSource.JS)
