/*
 * Finds an element by id on the receiver controller and, when it matches expectedClass, queues a
 * RenderTask that hands the optional integer param to it as an IntegerReceiver.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.IntegerReceiver
import io.bidmachine.rendering.internal.RenderTask
import io.bidmachine.rendering.utils.TaskExecutor

internal fun RenderController.elementLookupIntegerCoroutine(
    elementId: String,
    opName: String,
    expectedClass: Class<*>,
    typeName: String,
    param: Int?,
) {
    val resolved = findElement(elementId)
    when {
        // A missing id or a wrong type is only reported, and the param is dropped.
        resolved == null -> RenderController.reportMissing(this, opName, elementId)
        expectedClass.isInstance(resolved) -> {
            if (expectedClass.isInstance(resolved))
                // The param is passed on unchanged, so a null param reaches onReceive as null;
                // expectedClass must fit IntegerReceiver for the cast.
                TaskExecutor.execute(RenderTask { (resolved as IntegerReceiver).onReceive(param) })
        }

        else -> RenderController.reportWrongType(this, opName, elementId, typeName)
    }
}
