/*
 * Suspending wrapper that invokes the stored block directly on the caller's coroutine.
 */
package com.braviria.internal

internal class RunBlock(private val block: () -> Unit) {
    suspend fun run() {
        block()
    }
}
