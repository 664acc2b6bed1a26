/*
 * Declares a native-source event message carrying an SDK error and an optional severity.
 */
package com.braviria.internal

internal class NativeErrorEvent(
    val error: SdkException,
    severity: ErrorSeverity?
) : EventMessage(EventSource.NATIVE, severity)
