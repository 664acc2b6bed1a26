package com.braviria.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.LinkedHashMap;

/**
 * Collects the available identifier providers into one registry keyed by IdentifierType.
 */
public final class ProviderRegistryFactory implements Factory<ProviderRegistry> {
    public final IdentifierResultProvider gaidProvider;
    public final OaidProviderFactory oaidProvider;
    public final ContextResultProvider afidProvider;
    public final ContextIdentifierProvider asidProvider;
    public final ContextBoundProvider odidProvider;
    public final ContextAdIdProvider mrgsProvider;

    public ProviderRegistryFactory(ServiceFactory servicefactory, IdentifierResultProvider identifierresultprovider, OaidProviderFactory oaidproviderfactory, ContextResultProvider contextresultprovider, ContextIdentifierProvider contextidentifierprovider, ContextBoundProvider contextboundprovider, ContextAdIdProvider contextadidprovider) {
        gaidProvider = identifierresultprovider;
        oaidProvider = oaidproviderfactory;
        afidProvider = contextresultprovider;
        asidProvider = contextidentifierprovider;
        odidProvider = contextboundprovider;
        mrgsProvider = contextadidprovider;
    }

    @Override
    public final ProviderRegistry get() {
        // Each source is read once per get() call; any of them may return null.
        AdvertisingIdProvider3 aidprovider = (AdvertisingIdProvider3) gaidProvider.get();
        AdvertisingIdProvider aidprovider2 = (AdvertisingIdProvider) oaidProvider.get();
        AdvertisingIdProvider2 aidprovider3 = (AdvertisingIdProvider2) afidProvider.get();
        AppSetIdProvider appsetidprovider = (AppSetIdProvider) asidProvider.get();
        OdidProvider odidprovider = (OdidProvider) odidProvider.get();
        DeviceIdProvider deviceidprovider = (DeviceIdProvider) mrgsProvider.get();
        // Only identifier sources available on this device are registered
        LinkedHashMap idMap = new LinkedHashMap<>();
        if (aidprovider != null) idMap.put(IdentifierType.GAID, aidprovider);
        if (aidprovider2 != null) idMap.put(IdentifierType.OAID, aidprovider2);
        if (aidprovider3 != null) idMap.put(IdentifierType.AFID, aidprovider3);
        if (appsetidprovider != null) idMap.put(IdentifierType.ASID, appsetidprovider);
        if (odidprovider != null) idMap.put(IdentifierType.ODID, odidprovider);
        if (deviceidprovider != null) idMap.put(IdentifierType.MRGS_DEVICE_ID, deviceidprovider);
        return Preconditions.checkNotNullFromProvides(new ProviderRegistry(idMap));
    }
}
