package com.braviria.internal

/**
 * Provider which provides the [FileDownloader] instance.
 */
internal class HttpClientProvider(
    factory: AdsComponentFactory,
    private val httpClientProvider: y2.f_2<g3.c_2>
) : y2.c_2<FileDownloader> {
    /**
     * Builds a FileDownloader around the client from httpClientProvider.
     */
    override fun get(): FileDownloader = y2.e_2.d(FileDownloader(httpClientProvider.get()))
}
