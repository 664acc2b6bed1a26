package com.braviria.internal

import com.braviria.ads.AptError

/**
 * The show closes: asked for by the page (JS, no error), after the page could not be loaded (JS,
 * with the error) or when the fragment goes (NATIVE).
 */
internal class NativeCloseEvent(source: EventSource, val error: AptError?) : ClientEvent(source)
