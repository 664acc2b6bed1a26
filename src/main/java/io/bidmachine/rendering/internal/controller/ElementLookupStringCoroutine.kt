/*
 * Finds an element by id on the receiver controller and, when it matches expectedClass, queues a
 * RenderTask that delivers the string param to it as a StringReceiver.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderTask
import io.bidmachine.rendering.internal.StringReceiver
import io.bidmachine.rendering.utils.TaskExecutor

internal fun RenderController.elementLookupStringCoroutine(
    elementId: String,
    opName: String,
    expectedClass: Class<*>,
    typeName: String,
    param: String,
) {
    val resolved = findElement(elementId)
    when {
        // A missing id or a wrong type is reported with opName, elementId and typeName, and the
        // string is not delivered.
        resolved == null -> RenderController.reportMissing(this, opName, elementId)
        expectedClass.isInstance(resolved) -> {
            if (expectedClass.isInstance(resolved))
                // The task casts to StringReceiver, so expectedClass must be StringReceiver or a
                // subtype, or the cast throws.
                TaskExecutor.execute(RenderTask { (resolved as StringReceiver).onReceive(param) })
        }

        else -> RenderController.reportWrongType(this, opName, elementId, typeName)
    }
}
