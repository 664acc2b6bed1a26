package com.braviria.internal

import android.webkit.WebView
import com.iab.omid.library.mygames.Omid
import com.iab.omid.library.mygames.adsession.AdSession
import com.iab.omid.library.mygames.adsession.AdSessionConfiguration
import com.iab.omid.library.mygames.adsession.AdSessionContext
import com.iab.omid.library.mygames.adsession.CreativeType
import com.iab.omid.library.mygames.adsession.ImpressionType
import com.iab.omid.library.mygames.adsession.Owner
import com.iab.omid.library.mygames.adsession.Partner

internal class OmidSessionFactory {

    /**
     * Returns null when the SDK is inactive or when any step of building the session throws; the
     * failure is logged.
     */
    fun createOmidSession(view: WebView): OmidSession? {
        if(!Omid.isActive()) {
            ErrorLogger.ADS.logWarning { "Omid SDK is not active." }
            return null
        }

        // Creative type, impression type and both owners are left to JavaScript running in the web
        // view.
        return try {
            // Creating a Javascript partner with name and version
            val omidJsPartner = Partner.createPartner("examplepartner", PARTNER_VERSION)
            // Creating a Javascript ad session context
            val context = AdSessionContext.createJavascriptAdSessionContext(
                omidJsPartner, view, null, null
            )

            // Building an ad session configuration where JavaScript defines creative, impression and owners
            val config =  AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.DEFINED_BY_JAVASCRIPT,
                ImpressionType.DEFINED_BY_JAVASCRIPT,
                Owner.JAVASCRIPT,
                Owner.JAVASCRIPT,
                false
            )

            // The session is built from the configuration and the JavaScript context bound to this
            // same view.
            val session = AdSession.createAdSession(config, context)
            // Registering the web view
            session.registerAdView(view)
            // Only wraps the session; nothing here starts it.
            OmidSession(session)
        } catch (e: Throwable) {
            ErrorLogger.ADS.logError(e) { "Couldn't create Omid ad session." }
            null
        }
    }

    companion object {
        /** The version this SDK's OM integration reports as the partner's. */
        const val PARTNER_VERSION = "0.2.2"
    }
}
