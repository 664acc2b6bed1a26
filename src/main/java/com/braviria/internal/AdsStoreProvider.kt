package com.braviria.internal

import android.content.Context
import y2.a_2
import y2.c_2
import y2.e_2
import y2.f_2

class AdsStoreProvider(
    factory: AdsComponentFactory,
    private val contextProvider: c_2<Context>,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val configProvider: f_2<AdConfig>,
    private val eventTrackerProvider: a_2<EventTracker>,
    private val fileLoaderProvider: HttpClientProvider,
    private val restClientProvider: f_2<MessageRequester>,
    private val sendingQueueProvider: f_2<SendingQueue>
) : c_2<AdsPrefetcher> {
    /**
     * Each call asks every provider again and builds a new AdsPrefetcher before passing it to
     * e_2.d.
     */
    override fun get(): AdsPrefetcher = e_2.d(
        AdsPrefetcher(
            context = contextProvider.get(),
            sharedPreferences = sharedPreferencesProvider.get(),
            config = configProvider.get(),
            eventTracker = eventTrackerProvider.get(),
            fileLoader = fileLoaderProvider.get(),
            restClient = restClientProvider.get(),
            sendingQueue = sendingQueueProvider.get()
        )
    )
}
