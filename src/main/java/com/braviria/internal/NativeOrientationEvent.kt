/*
 * Client event from the native source that carries a screen orientation and a load state.
 */
package com.braviria.internal

internal class NativeOrientationEvent(
    val orientation: ScreenOrientation,
    val exactOrientation: LoadState
) : ClientEvent(EventSource.NATIVE, null)
