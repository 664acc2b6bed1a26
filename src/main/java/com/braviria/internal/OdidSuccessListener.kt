/*
 * Success callback for a suspended ODID request: it stores the returned ID on the provider with
 * limitAdTracking set to false, then resumes the continuation.
 */
package com.braviria.internal

import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.api.opendevice.OdidResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class OdidSuccessListener(
    private val holder: OdidProvider,
    private val continuation: Continuation<AdIdInfo?>
) : OnSuccessListener<OdidResult> {

    override fun onSuccess(result: OdidResult) {
        run {
            holder.cachedIds = AdIdInfo(id = result.id, limitAdTracking = false)
        }

        // Resumes with the field read back, so the returned value and the provider's cache match.
        continuation.resume(holder.cachedIds)
    }
}
