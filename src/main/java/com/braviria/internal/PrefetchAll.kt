/*
 * Asks the server for prefetch targets, then downloads all of them concurrently on the IO
 * dispatcher and suspends until every download ends.
 */
package com.braviria.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class PrefetchAll(private val manager: AdsPrefetcher) {
    suspend fun run(scope: CoroutineScope) {
        val request = ServerMessages.actionMessage("prefetch")
        val response = manager.restClient.sendRequest(request)
        val prefetchResponse = response.parseBody()

        val config = manager.config.remoteConfig

        // Remote config overrides the defaults of 2 retries and a 60000 ms timeout; a missing
        // config or value keeps the default.
        val retry = config?.prefetchRetryCount?.value ?: 2
        val timeout = config?.prefetchTimeoutMillis?.value ?: 60000L


        val tasks = prefetchResponse.targets.map { item ->
            scope.async(MainThreads.ioDispatcher.value) {
                PrefetchDownload(item, manager, retry, timeout).run()
            }
        }
        // Awaiting in list order returns only after every task finishes, and rethrows any
        // download's exception.
        tasks.forEach { task ->
            task.await()
        }
    }
}
