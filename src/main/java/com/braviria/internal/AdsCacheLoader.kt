/*
 * Walks the prefetcher's ads directory, treating each entry as a cached ad left unconsumed, and
 * settles each one in turn. Each ad's data.json is read and parsed into AdData. A missing, empty
 * or unparsable file gets the ad directory deleted. A parsed ad with an ads_start_signal file is
 * reported through AdDisplayErrorEventSender. Any other parsed ad is reported as a loss with
 * BidInfo.SKIP_SHOWING. RemoveAdAction then runs for it, and each of these steps runs on the IO
 * dispatcher.
 */
package com.braviria.internal

import java.io.File
import org.json.JSONObject
import kotlinx.coroutines.withContext

internal class AdsCacheLoader(
    private val cache: AdsPrefetcher
) {

    suspend fun load() {
        // listFiles returns null when the directory is missing or unreadable, so that case falls
        // into the no-ads branch below.
        val files: Array<File> = cache.adsDir.listFiles() ?: emptyArray<File>()
        // Completed before the empty check, so prefetchJob finishes on both the early return and
        // the full pass.
        cache.prefetchJob.complete()
        if (files.isEmpty()) {
            ErrorLogger.ADS.log { noAdsMessage() }
            return
        }

        // A plain file in adsDir yields a data.json path that does not exist, so it takes the
        // no-json branch at the next check.
        val adsFiles = files.map { it to File(it, "data.json") }

        val scope = MainThreads.ioDispatcher.value
        for ((adDir, adDataFile) in adsFiles) {
            if (!adDataFile.exists() || !adDataFile.isFile) {
                ErrorLogger.ADS.log { noJsonMessage(adDir) }
                FileUtils.deleteDirectory(adDir)
                continue
            }

            val adData = adDataFile.readText()
            if (adData.isEmpty()) {
                ErrorLogger.ADS.log { brokenJsonMessage(adDataFile) }
                FileUtils.deleteDirectory(adDir)
                continue
            }

            val data = try {
                AdData(JSONObject(adData))
            } catch (e: Exception) {
                ErrorLogger.ADS.log(e) { unreadableJsonMessage(adDataFile) }
                FileUtils.deleteDirectory(adDir)
                continue
            }

            if (File(adDir, "ads_start_signal").exists()) {
                // The ad had started showing
                withContext(scope) {
                    val extras = Extras(serverPayload = data.serverPayload)
                    AdDisplayErrorEventSender(cache, data.bidId, UnknownWatchingException(), extras).sendError()
                }
            } else {
                // The ad never started showing
                withContext(scope) {
                    AdLossNotifier(cache, data.bidId, data.serverPayload, data.losses, BidInfo.SKIP_SHOWING).notifyLoss()
                }
            }

            // Runs only for ads whose data parsed, after either the error or the loss report.
            withContext(scope) {
                RemoveAdAction(cache, data.bidId)
            }
        }
    }

    private fun noAdsMessage() = "There is no unconsumed ads in the cache"

    private fun noJsonMessage(adDir: File) = "There is no json in $adDir"

    private fun brokenJsonMessage(source: File) = "Json file is broken $source"

    private fun unreadableJsonMessage(source: File) = "Json file is broken $source, couldn't read it."
}
