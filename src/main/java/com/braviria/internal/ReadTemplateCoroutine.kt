package com.braviria.internal

import java.io.File

/** Reads the page of one loaded ad: index.html in the ad's folder. */
internal class ReadTemplateCoroutine(private val loader: AdsManager, private val bidId: String) {
    operator fun invoke(): String = File(File(loader.defaultAdsDirectory(), bidId), "index.html").readText()
}
