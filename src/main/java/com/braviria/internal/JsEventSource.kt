/*
 * An event message tagged with the JS source that carries an enabled flag.
 */
package com.braviria.internal

class JsEventSource(val enabled: Boolean) : EventMessage(EventSource.JS)
