/*
 * Requests the Huawei open device ID and suspends until a listener resumes the coroutine.
 * OdidSuccessListener receives the provider and the continuation, and a failure resumes with null.
 * Any exception thrown while making the request is logged and also resumes with null.
 */
package com.braviria.internal

import com.huawei.hms.opendevice.OpenDevice
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class OdidLoader(private val provider: OdidProvider) {

    suspend fun load(): AdIdInfo? = suspendCoroutine { continuation ->
        try {
            OpenDevice.getOpenDeviceClient(provider.context).odid
                .addOnSuccessListener(
                    OdidSuccessListener(
                        provider,
                        continuation,
                    ),
                )
                .addOnFailureListener { continuation.resume(null) }
        } catch (e: Throwable) {
            ErrorLogger.CORE.error(e) { "Receive ODID failed" }
            continuation.resume(null)
        }
    }
}
