/*
 * Failure callback for a suspended ad-ID request: it logs the exception and resumes the
 * continuation with null rather than rethrowing.
 */
package com.braviria.internal

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdIdFailureListener(private val continuation: Continuation<AdIdInfo?>) :
    OnFailureListener {

    override fun onFailure(exception: Exception) {

        ErrorLogger.CORE.error(exception) { "Couldn't request ASID" }

        continuation.resume(null)
    }
}
