/*
 * Reads the ad's HTML template on the IO dispatcher and posts it together with a base URL built
 * from the ads directory and the bid id. Any failure, including a null bid id, is logged and
 * becomes a close event.
 */
package com.braviria.internal

import android.net.Uri
import kotlinx.coroutines.withContext
import java.io.File

internal class LoadHtmlFile(private val viewModel: BaseAdViewModel) {
    suspend operator fun invoke() {
        try {
            val bidId = requireNotNull(viewModel.bidId())
            val html = withContext(MainThreads.ioDispatcher.value) {
                ReadTemplateCoroutine(viewModel.useCase.loader, bidId)()
            }
            val path = viewModel.defaultAdsDir.canonicalPath + File.separator + viewModel.bidId() + File.separator
            val assetsPath = "https://appassets.androidplatform.net" + path
            // postValue works off the main thread, and observers receive the pair later on the
            // main thread.
            viewModel.mutableEvents.postValue(assetsPath to html)
        } catch (e: Exception) {
            val msg = "Couldn't load html file for ${Uri.encode(viewModel.bidId())}"
            val ex = LoadHtmlException(msg, e.toCause())
            ErrorLogger.ADS.log(ex) { msg(msg) }
            viewModel.postEvent(NativeCloseEvent(EventSource.JS, ex))
        }
    }

    private fun msg(s: String) = s
}
