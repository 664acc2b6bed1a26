/*
 * Closes the given closeable first and only then calls k() on the channel.
 */
package com.braviria.internal

internal class ChannelCloseCoroutine(
    private val closeable: w3.c,
    private val channel: io.ktor.utils.io.a,
) {
    suspend operator fun invoke() {
        closeable.close()
        channel.k()
    }
}
