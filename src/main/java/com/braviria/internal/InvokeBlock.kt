/*
 * Runs the stored block synchronously from within a suspending run() call.
 */
package com.braviria.internal

internal class InvokeBlock(private val block: () -> Unit) {
    suspend fun run() {
        block()
    }
}
