/*
 * Task that signals readiness through onReady on an element that must be an AdElement.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderTask

class ReadyTaskB(
    private val element: Any,
) : RenderTask {
    override fun onRun() {
        (element as AdElement).onReady()
    }
}
