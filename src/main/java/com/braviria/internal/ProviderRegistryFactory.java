/*
 * Dagger factory that asks each of the six identifier provider factories for its provider and
 * builds a ProviderRegistry, keyed by IdentifierType, from the providers that are present.
 */
package com.braviria.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.LinkedHashMap;

public final class ProviderRegistryFactory implements Factory<ProviderRegistry> {
    public final GaidProviderFactory gaidProvider;
    public final OaidProviderFactory oaidProvider;
    public final AfidProviderFactory afidProvider;
    public final AsidProviderFactory asidProvider;
    public final OdidProviderFactory odidProvider;
    public final MrgsProviderFactory mrgsProvider;

    public ProviderRegistryFactory(ServiceFactory servicefactory, GaidProviderFactory gaidProviderFactory, OaidProviderFactory oaidProviderFactory, AfidProviderFactory afidProviderFactory, AsidProviderFactory asidProviderFactory, OdidProviderFactory odidProviderFactory, MrgsProviderFactory mrgsProviderFactory) {
        gaidProvider = gaidProviderFactory;
        oaidProvider = oaidProviderFactory;
        afidProvider = afidProviderFactory;
        asidProvider = asidProviderFactory;
        odidProvider = odidProviderFactory;
        mrgsProvider = mrgsProviderFactory;
    }

    @Override
    public final ProviderRegistry get() {
        // All six factories are queried on every call, even when some of them return null.
        GaidProvider gaid = gaidProvider.get();
        OaidProvider oaid = oaidProvider.get();
        AfidProvider afid = afidProvider.get();
        AppSetIdProvider asid = asidProvider.get();
        OdidProvider odid = odidProvider.get();
        DeviceIdProvider mrgsDeviceId = mrgsProvider.get();
        // Only identifier sources available on this device are registered
        LinkedHashMap idMap = new LinkedHashMap<>();
        if (gaid != null) idMap.put(IdentifierType.GAID, gaid);
        if (oaid != null) idMap.put(IdentifierType.OAID, oaid);
        if (afid != null) idMap.put(IdentifierType.AFID, afid);
        if (asid != null) idMap.put(IdentifierType.ASID, asid);
        if (odid != null) idMap.put(IdentifierType.ODID, odid);
        if (mrgsDeviceId != null) idMap.put(IdentifierType.MRGS_DEVICE_ID, mrgsDeviceId);
        return Preconditions.checkNotNullFromProvides(new ProviderRegistry(idMap));
    }
}
