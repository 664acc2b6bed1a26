package com.braviria.internal

import android.content.res.AssetManager
import g3.c_2
import g3.i_2
import g3.m_2
import java.io.File
import k3.a_2
import m3.a1
import m3.p0_2
import m3.x0

object AdsComponentFactory {

    fun createAdsManager(
        defaultAdsDir: File,
        eventTracker: EventTracker,
        assetsManger: AssetManager,
        fileLoader: FileDownloader
    ): AdsManager {
        return AdsManager(
            defaultAdsDirectory = { defaultAdsDir },
            eventTracker = eventTracker,
            assetsManger = assetsManger,
            fileLoader = fileLoader
        )
    }

    fun createHttpClient(): c_2 {
        val engine = a_2
        return m_2.b(engine, ::configureHttpClient)
    }

    private fun configureHttpClient(config: i_2) {
        config.n(PolicyEvaluator.plugin)
        config.n(p0_2.s())
        config.m(a1.m(), ::configureTimeouts)
    }

    private fun configureTimeouts(timeouts: x0) {
        // 30_000 ms, which is 30 seconds. The same value is passed to all three setters.
        val timeoutMillis = 30_000L
        timeouts.e(timeoutMillis)
        timeouts.f(timeoutMillis)
        timeouts.g(timeoutMillis)
    }
}
