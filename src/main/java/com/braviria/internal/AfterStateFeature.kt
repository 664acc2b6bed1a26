/*
 * Installs a client hook that creates a pipeline phase named AfterState, registers it through the
 * client's l() pipeline, then intercepts it so each pass calls the handler with a
 * PipelineContextHolder wrapping the running context and the value of c().
 */
package com.braviria.internal

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.util.pipeline.PipelinePhase

internal object AfterStateFeature : ClientHook<suspend (PipelineContextHolder, Any) -> Unit> {
    override fun install(
        client: HttpClient,
        handler: suspend (PipelineContextHolder, Any) -> Unit,
    ) {
        val phase = PipelinePhase("AfterState")
        client.l().j(q3.b.g.c(), phase)
        client.l().intercept(phase) { handler(PipelineContextHolder(this), c()) }
    }
}
