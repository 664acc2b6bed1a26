package com.braviria.internal

import com.braviria.ads.AptError

/** An AptError in the direct cause is reported instead of its wrapper; anything else as it is. */
internal fun Throwable.toCause(): Throwable = cause as? AptError ?: this
