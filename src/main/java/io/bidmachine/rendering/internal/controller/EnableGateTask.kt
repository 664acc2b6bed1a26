/*
 * Task that opens the given LoadGate by calling setOpen with true when it runs.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderTask
import io.bidmachine.rendering.utils.LoadGate

internal class EnableGateTask(
    private val gate: LoadGate,
) : RenderTask {
    override fun onRun() {
        gate.setOpen(true)
    }
}
