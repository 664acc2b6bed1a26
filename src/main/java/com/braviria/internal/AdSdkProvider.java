package com.braviria.internal;

import com.braviria.BraviriaParams;

/**
 * Assembles the core object from the API key, configuration, parameters and device, app and
 * storage sources.
 */
public final class AdSdkProvider implements y2.c_2 {
    public final y2.c_2 apiKeyProvider;
    public final y2.f_2 appConfigProvider;
    public final y2.c_2 paramsProvider;
    public final y2.f_2 consentSettingsProvider;
    public final y2.f_2 appInfoProvider;
    public final y2.f_2 deviceInfoProvider;
    public final y2.f_2 settingsProvider;
    public final y2.f_2 secureStorageProvider;
    public final y2.f_2 sessionProvider;
    public final y2.f_2 sessionStoreProvider;

    /**
     * The factory argument is not stored; createCore is static.
     */
    public AdSdkProvider(ServiceFactory adscomponentfactory,
                         y2.c_2 provider,
                         y2.f_2 dependencyprovider,
                         y2.c_2 provider1,
                         y2.f_2 dependencyprovider1,
                         y2.f_2 dependencyprovider2,
                         y2.f_2 dependencyprovider3,
                         y2.f_2 dependencyprovider4,
                         y2.f_2 dependencyprovider5,
                         y2.f_2 dependencyprovider6,
                         y2.f_2 dependencyprovider7) {
        apiKeyProvider = provider;
        appConfigProvider = dependencyprovider;
        paramsProvider = provider1;
        consentSettingsProvider = dependencyprovider1;
        appInfoProvider = dependencyprovider2;
        deviceInfoProvider = dependencyprovider3;
        settingsProvider = dependencyprovider4;
        secureStorageProvider = dependencyprovider5;
        sessionProvider = dependencyprovider6;
        sessionStoreProvider = dependencyprovider7;
    }

    /**
     * All sources but sessionProvider are resolved at call time and passed as values.
     */
    @Override
    public final Object get() {
        return
                (MessageEnricher) y2.e_2.d(
                        ServiceFactory.createCore(
                                (String) apiKeyProvider.get(),
                                (AdConfig) appConfigProvider.get(),
                                (BraviriaParams) paramsProvider.get(),
                                (ConsentSettings) consentSettingsProvider.get(),
                                (AppInfo) appInfoProvider.get(),
                                (DeviceInfo) deviceInfoProvider.get(),
                                (Settings) settingsProvider.get(),
                                (SecureStorage) secureStorageProvider.get(),
                                sessionProvider,
                                (SharedPrefsStore) sessionStoreProvider.get()
                        )
                );
    }
}
