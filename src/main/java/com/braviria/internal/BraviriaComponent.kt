/*
 * Builds the SDK's dependency graph as a chain of providers. Each constructor takes providers
 * declared above it, so declaration order is construction order, and a provider must be declared
 * before anything that takes it. The one cycle, event tracking, goes through a DelegateFactory
 * that the init block binds once the real tracker provider exists. injectMembers then pulls the
 * finished objects into a BraviriaImpl. WebAssetLoaderFactory reads applicationProvider,
 * adsDirectoryProvider, stateProvider, context and dependencies directly to build per-ad views.
 */
package com.braviria.internal

import android.app.Application
import android.content.Context
import com.braviria.BraviriaConfig
import com.braviria.BraviriaParams
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions

/**
 * Wires the SDK's object graph once, from BraviriaInitializer. Providers wrapped in
 * DoubleCheck.provider build their object on the first get() and return that same object
 * afterwards. Bare providers may build a new object on every get().
 */
internal class BraviriaComponent(
    val dependencies: ServiceFactory,
    adsComponentFactory: AdsComponentFactory,
    providersModule: ProvidersModule,
    appKey: String,
    application: Application,
    val context: Context,
    config: BraviriaConfig,
    val params: BraviriaParams,
) : DependencyContainer() {

    val self = this

    /**
     * InstanceFactory hands back the same given object on every get(); the config, params, app key
     * and application wrappers below behave the same way.
     */
    val contextProvider = InstanceFactory.create(context)

    val preferencesProvider = PreferencesProvider(dependencies, contextProvider)

    val configProvider = DoubleCheck.provider<AdConfig>(
        ConfigProviderFactory(
            dependencies,
            InstanceFactory.create(config),
        ),
    )

    val paramsProvider = InstanceFactory.create(params)

    val gaidProviderFactory = GaidProviderFactory(
        dependencies,
        contextProvider,
    )

    val oaidProviderFactory = OaidProviderFactory(dependencies, contextProvider)

    val afidProviderFactory = AfidProviderFactory(
        dependencies,
        contextProvider,
    )

    val asidProviderFactory = AsidProviderFactory(
        dependencies,
        contextProvider,
    )

    val odidProviderFactory = OdidProviderFactory(
        dependencies,
        contextProvider,
    )

    val mrgsProviderFactory = MrgsProviderFactory(
        dependencies,
        contextProvider,
    )

    /**
     * One ProviderRegistry is built from the six identifier factories, and in this graph those
     * factories are passed only to it.
     */
    val deviceIdentifiersProvider = DoubleCheck.provider<ProviderRegistry>(
        ProviderRegistryFactory(
            dependencies,
            gaidProviderFactory,
            oaidProviderFactory,
            afidProviderFactory,
            asidProviderFactory,
            odidProviderFactory,
            mrgsProviderFactory,
        ),
    )

    val contextDeviceIdProvider = DoubleCheck.provider<String?>(
        ContextDeviceIdProvider(
            dependencies,
            contextProvider,
        ),
    )

    /**
     * DeviceInfo is built once and shared by the sender, message requester and ad SDK providers,
     * which all receive this same provider.
     */
    val deviceInfoProvider = DoubleCheck.provider<DeviceInfo>(
        DeviceInfoProvider(
            dependencies,
            contextProvider,
            paramsProvider,
            deviceIdentifiersProvider,
            contextDeviceIdProvider,
        ),
    )

    /**
     * A single HttpClient is created lazily and reused by every provider that takes
     * serviceProvider.
     */
    val serviceProvider = DoubleCheck.provider<io.ktor.client.HttpClient>(
        ServiceProvider(adsComponentFactory),
    )

    val appKeyProvider = InstanceFactory.create(appKey)

    val resourceConfigProvider = DoubleCheck.provider<ConsentSettings>(
        ConsentSettingsProvider(
            dependencies,
        ),
    )

    val appInfoProvider = DoubleCheck.provider<AppInfo>(
        AppInfoProvider(
            dependencies,
            contextProvider,
            preferencesProvider,
        ),
    )

    val userInfoProvider = DoubleCheck.provider<UserInfo>(
        UserInfoProvider(
            dependencies,
            paramsProvider,
        ),
    )

    val storageSourceProvider = LazyProvider(dependencies, contextProvider)

    val secureStorageProvider = DoubleCheck.provider<SecureStorage>(
        SecureStorageProvider(
            dependencies,
            storageSourceProvider,
        ),
    )

    // Filled in below once the event tracker provider exists, breaking the dependency cycle.
    val eventTrackerLazy = DelegateFactory<EventTracker>()

    /**
     * Receives eventTrackerLazy before the delegate is bound. This works because DoubleCheck
     * defers construction until the first get(), which comes after the init block. Any get() on
     * eventTrackerLazy before that block runs would throw from DelegateFactory.
     */
    val sessionManagerProvider = DoubleCheck.provider<SessionManager>(
        SessionManagerProvider(
            dependencies,
            configProvider,
            eventTrackerLazy,
            preferencesProvider,
        ),
    )

    val preferencesStoreProvider = DoubleCheck.provider<SharedPrefsStore>(
        SharedPrefsStoreProvider(
            dependencies,
            preferencesProvider,
        ),
    )

    val adSdkProvider = AdSdkProvider(
        dependencies,
        appKeyProvider,
        configProvider,
        paramsProvider,
        resourceConfigProvider,
        appInfoProvider,
        deviceInfoProvider,
        userInfoProvider,
        secureStorageProvider,
        sessionManagerProvider,
        preferencesStoreProvider,
    )

    val senderProvider = SenderProvider(
        dependencies,
        configProvider,
        deviceInfoProvider,
    )

    val networkStatsProviderFactory = NetworkStatsProviderFactory(
        dependencies,
        preferencesStoreProvider,
    )

    val messageStoreProvider = MessageStoreProvider(
        dependencies,
        contextProvider,
    )

    val messageRequesterProvider = DoubleCheck.provider<SendingQueue>(
        MessageRequesterProvider(
            dependencies,
            deviceInfoProvider,
            serviceProvider,
            adSdkProvider,
            senderProvider,
            networkStatsProviderFactory,
            messageStoreProvider,
        ),
    )

    /**
     * The cycle: this tracker needs messageRequesterProvider, which needs adSdkProvider, which
     * needs sessionManagerProvider, which needs an EventTracker again.
     */
    val eventTrackerSource = DoubleCheck.provider<EventTracker>(
        EventTrackerProviderFactory(
            dependencies,
            configProvider,
            messageRequesterProvider,
        ),
    )

    init {
        // Must stay after eventTrackerSource. Kotlin runs property initializers and init blocks in
        // textual order, so moving this block above that property would pass a null delegate.
        DelegateFactory.setDelegate(eventTrackerLazy, eventTrackerSource)
    }

    val httpClientProvider = HttpClientProvider(
        adsComponentFactory,
        serviceProvider,
    )

    /**
     * A single MessageRequester, shared by the config manager and the ads store.
     */
    val clientFactoryProvider = DoubleCheck.provider<MessageRequester>(
        ClientFactoryProvider(
            adsComponentFactory,
            serviceProvider,
            adSdkProvider,
            senderProvider,
            networkStatsProviderFactory,
            eventTrackerLazy,
        ),
    )

    /**
     * Left bare; the AdsCenter built from it is cached by repositoryProvider below.
     */
    val adsStoreProvider = AdsStoreProvider(
        adsComponentFactory,
        contextProvider,
        preferencesProvider,
        configProvider,
        eventTrackerLazy,
        httpClientProvider,
        clientFactoryProvider,
        messageRequesterProvider,
    )

    val repositoryProvider = DoubleCheck.provider<AdsCenter>(
        RepositoryProvider(
            providersModule,
            adsStoreProvider,
        ),
    )

    val storageProvider = StorageProvider(
        dependencies,
        preferencesProvider,
    )

    val apiClientProvider = DoubleCheck.provider<ConfigManager>(
        ApiClientProvider(
            dependencies,
            configProvider,
            clientFactoryProvider,
            storageProvider,
        ),
    )

    val omidActivatorProvider = DoubleCheck.provider<OmidActivator>(
        OmidActivatorProvider(
            dependencies,
        ),
    )

    val omidSessionFactoryProvider = DoubleCheck.provider<OmidSessionFactory>(
        OmidSessionFactoryProvider(
            dependencies,
        ),
    )

    /**
     * Read by WebAssetLoaderFactory, together with adsDirectoryProvider and stateProvider, which
     * feeds all three to AdViewFactory.
     */
    val applicationProvider = InstanceFactory.create(application)

    val adsDirectoryProvider = AdsDirectoryProvider(
        dependencies,
        contextProvider,
    )

    val assetManagerProvider = AssetManagerProvider(
        adsComponentFactory,
        contextProvider,
    )

    val resourceLoaderProvider = ResourceLoaderProvider(
        adsComponentFactory,
        adsDirectoryProvider,
        eventTrackerLazy,
        assetManagerProvider,
        httpClientProvider,
    )

    val stateProvider = StateProvider(
        providersModule,
        resourceLoaderProvider,
    )

    /**
     * The cached providers return the same object on repeated calls, so injecting a second
     * BraviriaImpl shares all of them. Only remoteLogger is new each time: a fresh LogBatcher
     * wrapped around the one shared SendingQueue.
     */
    override fun injectMembers(impl: BraviriaImpl) {
        impl.adsCenter = repositoryProvider.get()
        impl.appInfo = appInfoProvider.get()
        impl.configManager = apiClientProvider.get()
        // Goes through the delegate, which returns the same tracker as eventTrackerSource.
        impl.eventTracker = eventTrackerLazy.get()
        impl.omidManager = omidActivatorProvider.get()
        impl.sessionManager = sessionManagerProvider.get()
        impl.sendingQueue = messageRequesterProvider.get()
        impl.remoteLogger = Preconditions.checkNotNullFromProvides(LogBatcher(messageRequesterProvider.get()))
    }
}
