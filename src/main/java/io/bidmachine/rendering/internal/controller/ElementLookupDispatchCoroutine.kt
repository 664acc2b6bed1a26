/*
 * Finds an element by id on the receiver controller and, if it matches expectedClass, queues a
 * RenderTask on TaskExecutor that passes the event to that element's handle method.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.AdEvent
import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderTask
import io.bidmachine.rendering.utils.TaskExecutor

internal fun RenderController.elementLookupDispatchCoroutine(
    elementId: String,
    opName: String,
    expectedClass: Class<*>,
    typeName: String,
    event: AdEvent,
) {
    val resolved = findElement(elementId)
    when {
        // A missing id or a mismatched type is reported with opName and elementId instead, and the
        // event is not delivered.
        resolved == null -> RenderController.reportMissing(this, opName, elementId)
        expectedClass.isInstance(resolved) -> {
            if (expectedClass.isInstance(resolved))
                // The task casts to AdElement, so expectedClass must be AdElement or a subtype, or
                // the cast throws when the task runs.
                TaskExecutor.execute(RenderTask { (resolved as AdElement).handle(event) })
        }

        else -> RenderController.reportWrongType(this, opName, elementId, typeName)
    }
}
