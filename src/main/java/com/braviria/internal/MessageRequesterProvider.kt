package com.braviria.internal

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

internal class MessageRequesterProvider(
    serviceFactory: ServiceFactory,
    private val deviceInfoProvider: y2.f_2<DeviceInfo>,
    private val httpClientProvider: y2.f_2<g3.c_2>,
    private val enricherProvider: AdSdkProvider,
    private val requestFactoryProvider: SenderProvider,
    private val responseFactoryProvider: NetworkStatsProviderFactory,
    private val storageProvider: MessageStoreProvider
) : y2.c_2<SendingQueue> {

    override fun get(): SendingQueue {
        val deviceInfo = deviceInfoProvider.get()
        val httpClient = httpClientProvider.get()
        // These casts throw ClassCastException if a provider is wired to return a different type.
        val enricher = enricherProvider.get() as MessageEnricher
        val requestFactory = requestFactoryProvider.get() as RequestFactory
        val responseFactory = responseFactoryProvider.get() as ResponseFactory
        val storage = storageProvider.get() as MessageStore
        // SupervisorJob keeps one failed child from cancelling the others in this scope. The name
        // labels its coroutines, and work runs on the IO dispatcher.
        val requesterScope = SupervisorJob() +
            CoroutineName("Braviria-context") +
            MainThreads.ioDispatcher.value
        return y2.e_2.d(
            SendingQueue(
                deviceInfo = deviceInfo,
                httpClient = httpClient,
                enricher = enricher,
                requestFactory = requestFactory,
                responseFactory = responseFactory,
                storage = storage,
                requesterScope = requesterScope
            )
        )
    }
}
