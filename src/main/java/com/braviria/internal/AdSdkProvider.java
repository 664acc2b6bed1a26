/*
 * Dagger factory that assembles the core MessageEnricher by taking one value from each of its ten
 * injected providers and passing them to ServiceFactory.createCore. The API key, ad config,
 * params, consent, app, device and user info, secure storage and prefs store are resolved eagerly
 * on every get(), while the session manager is passed as a lazy handle.
 */
package com.braviria.internal;

import com.braviria.BraviriaParams;

public final class AdSdkProvider implements dagger.internal.Factory<MessageEnricher> {
    public final dagger.internal.Factory apiKeyProvider;
    public final dagger.internal.Provider appConfigProvider;
    public final dagger.internal.Factory paramsProvider;
    public final dagger.internal.Provider consentSettingsProvider;
    public final dagger.internal.Provider appInfoProvider;
    public final dagger.internal.Provider deviceInfoProvider;
    /**
     * Supplies the UserInfo value passed to createCore, whatever the field name suggests.
     */
    public final dagger.internal.Provider settingsProvider;
    public final dagger.internal.Provider secureStorageProvider;
    public final dagger.internal.Provider sessionProvider;
    public final dagger.internal.Provider sessionStoreProvider;

    /**
     * The ServiceFactory argument is not stored, because createCore is called statically.
     * Parameters map to fields in declaration order, so reordering them changes which dependency
     * feeds which argument.
     */
    public AdSdkProvider(ServiceFactory adscomponentfactory,
                         dagger.internal.Factory provider,
                         dagger.internal.Provider dependencyprovider,
                         dagger.internal.Factory provider1,
                         dagger.internal.Provider dependencyprovider1,
                         dagger.internal.Provider dependencyprovider2,
                         dagger.internal.Provider dependencyprovider3,
                         dagger.internal.Provider dependencyprovider4,
                         dagger.internal.Provider dependencyprovider5,
                         dagger.internal.Provider dependencyprovider6,
                         dagger.internal.Provider dependencyprovider7) {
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

    @Override
    public final MessageEnricher get() {
        // DoubleCheck.lazy defers building the SessionManager until first use and then returns the
        // same instance. checkNotNullFromProvides throws NullPointerException if createCore
        // returns null.
        return
                (MessageEnricher) dagger.internal.Preconditions.checkNotNullFromProvides(
                        ServiceFactory.createCore(
                                (String) apiKeyProvider.get(),
                                (AdConfig) appConfigProvider.get(),
                                (BraviriaParams) paramsProvider.get(),
                                (ConsentSettings) consentSettingsProvider.get(),
                                (AppInfo) appInfoProvider.get(),
                                (DeviceInfo) deviceInfoProvider.get(),
                                (UserInfo) settingsProvider.get(),
                                (SecureStorage) secureStorageProvider.get(),
                                dagger.internal.DoubleCheck.lazy((dagger.internal.Provider<SessionManager>) sessionProvider),
                                (SharedPrefsStore) sessionStoreProvider.get()
                        )
                );
    }
}
