package com.braviria.internal

import com.iab.omid.library.mygames.adsession.AdSession

/** The OMID measurement session of one shown ad: started when the page shows, finished at the end. */
internal class OmidSession(private val session: AdSession) {
    fun start() = session.start()

    fun cancel() = session.finish()
}
