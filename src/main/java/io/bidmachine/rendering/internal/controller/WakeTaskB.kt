/*
 * Task that resumes an element held as Any, which must implement PausableElement for the cast in
 * onRun.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.PausableElement
import io.bidmachine.rendering.internal.RenderTask

class WakeTaskB(
    private val element: Any,
) : RenderTask {
    override fun onRun() {
        (element as PausableElement).resume()
    }
}
