/*
 * Runs render on one ad element as a task, and passes anything it throws to ErrorLogger so the
 * failure ends inside the task.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.ErrorLogger
import io.bidmachine.rendering.utils.taskmanager.TaskBase

class AdElementRunnerTask(
    private val adElement: AdElement,
) : TaskBase() {
    override fun execute() {
        try {
            adElement.render()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
    }
}
