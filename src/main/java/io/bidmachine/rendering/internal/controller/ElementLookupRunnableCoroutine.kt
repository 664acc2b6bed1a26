/*
 * Finds an element by id on the receiver controller and, when it matches expectedClass, queues a
 * RenderTask that calls release on it as a LoadGate.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderTask
import io.bidmachine.rendering.utils.LoadGate
import io.bidmachine.rendering.utils.TaskExecutor

internal fun RenderController.elementLookupRunnableCoroutine(
    elementId: String,
    opName: String,
    expectedClass: Class<*>,
    typeName: String,
) {
    val resolved = findElement(elementId)
    when {
        // A missing id or a wrong type is reported with opName and elementId, and no gate is
        // released.
        resolved == null -> RenderController.reportMissing(this, opName, elementId)
        expectedClass.isInstance(resolved) -> {
            if (expectedClass.isInstance(resolved))
                // The task casts to LoadGate, so expectedClass must be LoadGate or a subtype, or
                // the task throws ClassCastException.
                TaskExecutor.execute(RenderTask { (resolved as LoadGate).release() })
        }

        else -> RenderController.reportWrongType(this, opName, elementId, typeName)
    }
}
