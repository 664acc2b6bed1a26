/*
 * Gets a string from the owner's wrapper client by suspending until a ReadyRequest resumes the
 * continuation. If the owner has no wrapper, or the response has no payload value, an empty string
 * is used. The result is stored in owner.lastResult and then returned.
 */
package com.braviria.internal

import kotlin.coroutines.suspendCoroutine

internal class ReadyValueFetcher(private val owner: TrackingRepository) {
    suspend fun getReadyValue(): String {
        val wrapper = owner.wrapper
        var readyResponse: ReadyResponse? = null
        if (wrapper != null) {
            readyResponse = suspendCoroutine { continuation ->
                val request = ReadyRequest(wrapper, continuation)
                // isReady is looked up by reflection on the client's runtime class. If the method
                // is missing, getMethod throws out of getReadyValue.
                val isReady = wrapper.client.javaClass.getMethod("isReady").invoke(wrapper.client) as Boolean
                if (isReady) {
                    request.run()
                } else {
                    // Not ready yet: queue the request and let the wrapper connect first
                    synchronized(wrapper.pendingRequests) {
                        wrapper.pendingRequests.add(request)
                    }
                    // The queued request runs only after connecting, so the coroutine stays
                    // suspended until then.
                    wrapper.connect()
                }
            }
        }
        val value: String = readyResponse?.payload?.value.orEmpty()
        owner.lastResult = value
        return value
    }
}
