/*
 * Runs an OpenUrlTask for the view model's service on the IO dispatcher. Cancellation is rethrown
 * so the coroutine still stops. Any other exception is wrapped in an AdRuntimeException, logged,
 * and posted to the view model as a non-fatal native error event.
 */
package com.braviria.internal

import android.net.Uri
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

internal suspend fun BaseAdViewModel.openBackground(url: String, isBackgroundOpen: Boolean, timeout: Int) {
    try {
        val service = useCase.service
        withContext(MainThreads.ioDispatcher.value) {
            OpenUrlTask(
                    service,
                    url,
                    isBackgroundOpen,
                    timeout
            ).run()
        }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (exception: Exception) {
        // The URL is percent-encoded before it goes into the message.
        val exceptionMessage = "Couldn't openBackground: ${Uri.encode(url)}"
        val adRuntimeException = AdRuntimeException(exceptionMessage,
            exception.toCause()
        )
        ErrorLogger.ADS.log(adRuntimeException) { exceptionMessage }
        postEvent(
            NativeErrorEvent(
                error = adRuntimeException,
                severity = ErrorSeverity.NON_FATAL,
            )
        )
    }
}
