/*
 * Wraps one context value as the receiver HandlerInstaller gives handlers.
 */
package com.braviria.internal

internal class ScopeContext(val context: c4.e_2)
