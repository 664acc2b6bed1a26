package com.braviria.internal

internal class ClientFactoryProvider(
    factory: AdsComponentFactory,
    private val httpClientProvider: y2.f_2<g3.c_2>,
    private val enricherProvider: AdSdkProvider,
    private val requestFactoryProvider: SenderProvider,
    private val responseFactoryProvider: NetworkStatsProviderFactory,
    private val eventTrackerProvider: y2.a_2<EventTracker>
) : y2.c_2<MessageRequester> {
    /**
     * Each dependency is fetched at get() time. Request errors reach the event tracker through
     * ErrorDetectListener.
     */
    override fun get() = y2.e_2.d(
        MessageRequester(
            httpClientProvider.get(),
            enricherProvider.get(),
            requestFactoryProvider.get(),
            responseFactoryProvider.get(),
            ErrorDetectListener(eventTrackerProvider.get())
        )
    )
}
