package com.braviria.internal

/** The bid id of the shown ad; its files are in the ads folder under this name. */
internal class BidId(val value: String) {
    operator fun invoke(): String = value
}
