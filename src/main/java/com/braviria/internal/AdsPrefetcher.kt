/*
 * Keeps the SDK dependencies together with two Jobs that other code can wait on to learn when the
 * ad-fetch and prefetch stages have ended. Each suspend entry point moves its work to the IO
 * dispatcher and hands this instance to a helper class that reads the fields it needs. fetchAds
 * completes adsJob only when cleaning throws, and prefetchIfStale always completes it. prefetchAds
 * always completes prefetchJob. The directory getters build their File on every read.
 */
package com.braviria.internal

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import kotlin.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal class AdsPrefetcher(
    private val context: Context,
    internal val prefsProvider: Lazy<SharedPreferences>,
    internal val config: AdConfig,
    internal val eventTracker: EventTracker,
    internal val fileLoader: FileDownloader,
    internal val restClient: MessageRequester,
    internal val sendingQueue: SendingQueue
) {
    @Volatile
    internal var adsJob = Job()
    @Volatile
    internal var prefetchJob = Job()

    // "ads" folder inside the SDK's private directory, created when missing.
    internal val adsDir: File
        get() {
            // The File is rebuilt and checked on every read, so a folder deleted in the meantime
            // is recreated on the next access.
            val dir = File(context.getDir("braviria", Context.MODE_PRIVATE), "ads")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    // "prefetch" folder inside the SDK's private directory, created when missing.
    internal val prefetchDir: File
        get() {
            val dir = File(context.getDir("braviria", Context.MODE_PRIVATE), "prefetch")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

    suspend fun fetchAds() {
        try {
            withContext(MainThreads.ioDispatcher.value) {
                PrefetchDirCleaner(this@AdsPrefetcher).clean()
            }
        } catch (e: Exception) {
            // This completes adsJob so that code waiting on it is released when cleaning fails;
            // the exception is still rethrown to the caller.
            adsJob.complete()
            throw e
        }
    }

    suspend fun prefetchAds() {
        try {
            withContext(MainThreads.ioDispatcher.value) {
                AdsCacheLoader(this@AdsPrefetcher).load()
            }
        } finally {
            // In finally, prefetchJob completes whether the load succeeds, throws or is cancelled.
            prefetchJob.complete()
        }
    }

    // Runs the prefetch only once the configured interval since the last one has passed.
    suspend fun prefetchIfStale() {
        try {
            // A missing timestamp reads as 0, so the first call always runs. With a stored 1000
            // and an interval of 500, it runs once the clock reaches 1500 or later.
            if (prefsProvider.value.getLong("prefetch_timestamp", 0L) + config.prefetchInterval
                <= System.currentTimeMillis()
            ) {
                withContext(MainThreads.ioDispatcher.value) {
                    StartSdkLambda(this@AdsPrefetcher).run()
                }
            }
        } finally {
            // This runs even when the interval has not passed or the start fails, so adsJob always
            // ends up completed after this call.
            if (!adsJob.isCompleted) {
                adsJob.complete()
            }
        }
    }
}
