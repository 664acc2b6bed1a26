package com.braviria.internal

import java.util.TreeSet

/**
 * Evaluates the pending entries and pushes a changed result to the
 * [PipelineContextHolder].
 */
internal class NetworkLogFlusher(
    private val pending: TreeSet<Any>,
    private val reporter: n3.d_2,
) {

    /**
     * Evaluates the pending entries, logs the collected messages,
     * and pushes the result to [PipelineContextHolder.context] when it differs from [previous].
     *
     * @param session Holder whose context receives a changed result.
     * @param previous The previous result.
     */
    suspend fun flush(
        session: PipelineContextHolder,
        previous: q3.c_2,
    ) {
        // Nothing is evaluated, logged or updated unless debugging is enabled.
        if (!DebugControl.isEnabled()) return

        // PolicyEvaluator fills this list, and it is logged once as a single newline-joined entry.
        val collectedMessages = mutableListOf<String>()
        val decision = PolicyEvaluator.evaluate(
            logs = pending,
            reporter = reporter,
            previousState = previous,
            messageCollector = collectedMessages
        )

        if (collectedMessages.isNotEmpty()) {
            ErrorLogger.NETWORK.log { collectedMessages.joinToString(separator = "\n") }
        }

        // The context is updated only when the decision differs from the previous result by
        // equals().
        if (decision != previous) {
            session.context.update(decision)
        }
    }
}
