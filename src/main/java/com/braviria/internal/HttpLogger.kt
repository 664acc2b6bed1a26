/*
 * Evaluates a response against a header set and logs the produced lines as one network entry. It
 * then hands the result to the call's sender, or finishes the call when there is no result.
 */
package com.braviria.internal

import java.util.TreeSet
import n3.d_2
import p3.f_2

internal class HttpLogger(
    private val headers: TreeSet<String>,
    private val request: d_2,
) {
    suspend fun intercept(
        call: ScopeContext,
        response: f_2,
    ) {
        // When no sink is enabled, nothing is evaluated or passed to the sender.
        if (!CompositeLogger.isEnabled()) {
            return
        }

        val logLines = mutableListOf<String>()
        val result = PolicyEvaluator.evaluate(
            headers = headers,
            request = request,
            response = response,
            output = logLines,
        )

        if (logLines.isNotEmpty()) {
            ErrorLogger.NETWORK.log {
                logLines.joinToString(separator = "\n")
            }
        }

        try {
            if (result != null) {
                call.sender.handle(result)
            } else {
                call.sender.finish()
            }
        } catch (throwable: Throwable) {
            // The failure is logged and then rethrown, so the caller still sees it.
            ErrorLogger.NETWORK.logError(throwable) {
                "<-- HTTP FAILED: ${response.j()}"
            }
            throw throwable
        }
    }
}
