/*
 * Task that dismisses an element held as Any, which must implement ElementDismissable for the cast
 * in onRun.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ElementDismissable
import io.bidmachine.rendering.internal.RenderTask

class DismissTaskQ(
    private val element: Any,
) : RenderTask {
    override fun onRun() {
        (element as ElementDismissable).dismiss()
    }
}
