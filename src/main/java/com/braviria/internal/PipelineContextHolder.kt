/*
 * Wraps a ktor PipelineContext of any types so hooks can receive it.
 */
package com.braviria.internal

import io.ktor.util.pipeline.PipelineContext

internal class PipelineContextHolder(val context: PipelineContext<*, *>)
