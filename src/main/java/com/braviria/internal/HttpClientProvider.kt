/*
 * Dagger factory whose get() wraps a freshly obtained HttpClient in a new FileDownloader, so each
 * call yields a separate downloader.
 */
package com.braviria.internal

/**
 * Provider which provides the [FileDownloader] instance.
 */
internal class HttpClientProvider(
    factory: AdsComponentFactory,
    private val httpClientProvider: dagger.internal.Provider<io.ktor.client.HttpClient>
) : dagger.internal.Factory<FileDownloader> {
    override fun get(): FileDownloader = dagger.internal.Preconditions.checkNotNullFromProvides(FileDownloader(httpClientProvider.get()))
}
