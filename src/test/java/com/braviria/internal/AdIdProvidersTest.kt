/*
 * Checks the identifier providers against Robolectric's secure settings. The AFID provider reads
 * its id and ad-tracking flag once and keeps them. A registry built from every provider factory
 * reports GAID, OAID, ODID and AFID as unavailable and fetches null for them.
 */
package com.braviria.internal

import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdIdProvidersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun afidIsReadFromSettingsOnceAndCached() {
        Settings.Secure.putString(context.contentResolver, "advertising_id", "afid-1")
        Settings.Secure.putInt(context.contentResolver, "limit_ad_tracking", 0)
        val afid = ServiceFactory.createAfidProvider(context)!!
        assertTrue(afid.isAvailable)
        // Before any loadInfo the flag reads true even though the setting is 0; only after the
        // load does it report the stored false, as the last assertion shows.
        assertTrue(afid.isLimitAdTrackingEnabled)
        assertEquals(AdIdInfo(false, "afid-1"), runBlocking { afid.loadInfo() })
        // Changing the setting after the first load must not change the id: the second loadInfo
        // still returns the cached afid-1.
        Settings.Secure.putString(context.contentResolver, "advertising_id", "afid-2")
        assertEquals("afid-1", runBlocking { afid.loadInfo() }!!.id)
        assertFalse(afid.isLimitAdTrackingEnabled)
    }

    @Test
    fun providersWithoutTheirServicesReportUnavailable() {
        val registry = ProviderRegistryFactory(
            ServiceFactory,
            GaidProviderFactory(ServiceFactory) { context },
            OaidProviderFactory(ServiceFactory) { context },
            AfidProviderFactory(ServiceFactory) { context },
            AsidProviderFactory(ServiceFactory) { context },
            OdidProviderFactory(ServiceFactory) { context },
            MrgsProviderFactory(ServiceFactory) { context },
        ).get()
        for (type in listOf(IdentifierType.GAID, IdentifierType.OAID, IdentifierType.ODID, IdentifierType.AFID)) {
            assertFalse(type.name, registry.isAvailable(type))
            assertNull(type.name, runBlocking { registry.fetch(type) })
        }
    }
}
