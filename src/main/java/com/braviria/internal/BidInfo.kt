package com.braviria.internal

/** Why a loaded ad was not shown; the code replaces "[LOSS_REASON]" in its loss URLs. */
internal enum class BidInfo(val code: Int) {
    /** The app never showed it (it was released, or left over from an earlier run). */
    SKIP_SHOWING(2)
}
