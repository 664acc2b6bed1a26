/*
 * Calls n_2.f with the first length bytes of buffer, then h_2.f with source, then b, and returns
 * the result of h_2.f.
 */
package com.braviria.internal

import io.ktor.utils.io.a_2
import io.ktor.utils.io.e_2
import io.ktor.utils.io.h_2
import io.ktor.utils.io.n_2

private suspend fun a_2.streamCopy(buffer: ByteArray, length: Int, source: e_2): Long {
    n_2.f(this, buffer, 0, length)
    val copiedBytes = h_2.f(source, this)
    b()
    return copiedBytes
}
