/*
 * Starts the SDK's background work. A remote config fetch, deletion of unconsumed ads, a resource
 * prefetch and a queue observer are launched in their owning components' scopes, while config and
 * lifecycle collectors run in the caller's scope. An install event is also tracked on first start.
 * run returns right after launching and awaits none of these jobs.
 */
package com.braviria.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartupTask(private val parent: BraviriaImpl) {
    suspend fun run(scope: CoroutineScope) {
        parent.configManager.let { configManager ->
            configManager.launch {
                RemoteConfigFetchJob(configManager)()
            }
        }
        parent.appInfo.let { appInfo ->
            // The install event is tracked only once, when the timestamp is first stored.
            if (!appInfo.prefs.value.contains("appInstallTimestamp") &&
                appInfo.prefs.value.edit()
                    .putLong("appInstallTimestamp", System.currentTimeMillis()).commit()
            ) {
                parent.eventTracker.track(EventRecord("install"))

            }
        }

        parent.adsCenter.let { adsCenter ->
            adsCenter.launch {
                DeleteUnconsumedCoroutine(adsCenter)()
            }
            adsCenter.launch {
                ResourcePrefetchJob(adsCenter)()
            }
        }

        parent.eventTracker.let { eventTracker ->
            eventTracker.launch {
                QueueObserver(eventTracker).observe()
            }
        }

        scope.launch {
            ConfigFlowCollector(parent).collectConfig()
        }

        // Lifecycle collection is pinned to the main dispatcher, while the config collector uses
        // the caller's scope context.
        scope.launch(MainThreads.mainDispatcher.value) {
            EventFlowCollector(parent).collectLifecycle()
        }
    }
}
