/*
 * Declares an event message tagged with the JS source and no severity.
 */
package com.braviria.internal

internal class JsEvent : EventMessage(EventSource.JS, null)
