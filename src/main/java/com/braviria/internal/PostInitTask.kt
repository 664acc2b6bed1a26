package com.braviria.internal

/** Runs the calls that came in before the SDK was initialized, in their order. */
internal class PostInitTask(private val owner: BraviriaImpl) {
    fun run() {
        val calls = synchronized(owner) {
            ArrayList(owner.pendingCalls).also { owner.pendingCalls.clear() }
        }
        calls.forEach {
            try {
                it()
            } catch (e: Throwable) {
                ErrorLogger.CORE.logError(e) { "Couldn't run a call queued before initialization" }
            }
        }
    }
}
