/*
 * Finds an element by id on the receiver controller and, if it is an instance of expectedClass,
 * queues on TaskExecutor an ElementLookupResultTask carrying it with the given controller and
 * param.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.TaskExecutor

internal fun RenderController.elementLookupCoroutine(
    elementId: String,
    opName: String,
    expectedClass: Class<*>,
    typeName: String,
    controller: RenderController,
    param: Int?,
) {
    val resolved = findElement(elementId)
    when {
        // A missing element and an element of the wrong type are only reported with opName,
        // elementId and typeName; nothing is queued in either case.
        resolved == null -> RenderController.reportMissing(this, opName, elementId)
        expectedClass.isInstance(resolved) -> {
            if (expectedClass.isInstance(resolved))
                TaskExecutor.execute(ElementLookupResultTask(resolved, controller, param))
        }

        else -> RenderController.reportWrongType(this, opName, elementId, typeName)
    }
}
