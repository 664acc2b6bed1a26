/*
 * Dagger factory that builds a SendingQueue from device info, an HTTP client, the enricher, the
 * request and response factories, and the message store. Each get() pulls every dependency fresh
 * from its provider. It also creates a new coroutine context on the IO dispatcher, so queues from
 * separate calls share no parent job.
 */
package com.braviria.internal

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob

internal class MessageRequesterProvider(
    serviceFactory: ServiceFactory,
    private val deviceInfoProvider: dagger.internal.Provider<DeviceInfo>,
    private val httpClientProvider: dagger.internal.Provider<io.ktor.client.HttpClient>,
    private val enricherProvider: AdSdkProvider,
    private val requestFactoryProvider: SenderProvider,
    private val responseFactoryProvider: NetworkStatsProviderFactory,
    private val storageProvider: MessageStoreProvider
) : dagger.internal.Factory<SendingQueue> {

    override fun get(): SendingQueue {
        val deviceInfo = deviceInfoProvider.get()
        val httpClient = httpClientProvider.get()
        // These casts assume the providers yield exactly these types, and a mismatch throws
        // ClassCastException from get().
        val enricher = enricherProvider.get() as MessageEnricher
        val requestFactory = requestFactoryProvider.get() as RequestFactory
        val responseFactory = responseFactoryProvider.get() as ResponseFactory
        val storage = storageProvider.get() as MessageStore
        // SupervisorJob keeps one failing child coroutine from cancelling its siblings in this
        // context.
        val requesterScope = SupervisorJob() +
            CoroutineName("Braviria-context") +
            MainThreads.ioDispatcher.value
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            SendingQueue(
                deviceInfo = deviceInfo,
                httpClient = httpClient,
                enricher = enricher,
                requestFactory = requestFactory,
                responseFactory = responseFactory,
                storage = storage,
                coroutineContext = requesterScope
            )
        )
    }
}
