package com.braviria.internal

import com.google.android.gms.appset.AppSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class AppSetIdLoader(
    private val provider: AppSetIdProvider,
) {
    /**
     * Suspends until one of the task listeners resumes the continuation; errors from requesting
     * the client are logged here and resume it with null.
     */
    suspend fun load(): AdIdInfo? = suspendCoroutine { con ->
        try {
            AppSet.getClient(provider.context)
                .appSetIdInfo
                .addOnSuccessListener(
                    AppSetIdCallback(
                        provider,
                        con,
                    )::invoke,
                )
                .addOnFailureListener(AdIdFailureListener(con))
        } catch (e: Throwable) {
            ErrorLogger.CORE.error(e) { "Receive ASID failed" }
            con.resume(null)
        }
    }
}
