/*
 * Dagger factory whose get() builds a new MessageRequester on every call, taking a fresh value
 * from each injected provider and wrapping the tracked EventTracker in an ErrorDetectListener
 * before handing it to the requester.
 */
package com.braviria.internal

internal class ClientFactoryProvider(
    factory: AdsComponentFactory,
    private val httpClientProvider: dagger.internal.Provider<io.ktor.client.HttpClient>,
    private val enricherProvider: AdSdkProvider,
    private val requestFactoryProvider: SenderProvider,
    private val responseFactoryProvider: NetworkStatsProviderFactory,
    private val eventTrackerProvider: dagger.internal.Provider<EventTracker>
) : dagger.internal.Factory<MessageRequester> {
    /**
     * Each call constructs a separate requester; checkNotNullFromProvides throws if the result is
     * null.
     */
    override fun get() = dagger.internal.Preconditions.checkNotNullFromProvides(
        MessageRequester(
            httpClientProvider.get(),
            enricherProvider.get(),
            requestFactoryProvider.get(),
            responseFactoryProvider.get(),
            ErrorDetectListener(eventTrackerProvider.get())
        )
    )
}
