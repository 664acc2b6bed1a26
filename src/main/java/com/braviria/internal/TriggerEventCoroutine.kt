/*
 * Sends an event record through SendEventTask on the IO dispatcher. Cancellation is rethrown
 * untouched. Any other exception becomes a TriggerEventException, is logged to the ads logger, and
 * is posted back to the view model as a native error with APT_EVENT severity.
 */
package com.braviria.internal

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

internal suspend fun BaseAdViewModel.triggerEvent(event: EventRecord) {
    try {
        val service = useCase.service
        withContext(MainThreads.ioDispatcher.value) {
            SendEventTask(service, event).run()
        }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (exception: Exception) {
        val exceptionMessage = "Couldn't triggerEvent: $event"
        val triggerEventException = TriggerEventException(exceptionMessage,
            exception.toCause()
        )
        ErrorLogger.ADS.log(triggerEventException) { exceptionMessage }
        postEvent(
            NativeErrorEvent(
                error = triggerEventException,
                severity = ErrorSeverity.APT_EVENT,
            )
        )
    }
}
