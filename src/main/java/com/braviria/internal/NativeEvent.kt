/*
 * Client event from the native source that carries one integer value.
 */
package com.braviria.internal

class NativeEvent(val value: Int): ClientEvent(EventSource.NATIVE)
