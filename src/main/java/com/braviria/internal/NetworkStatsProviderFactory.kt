package com.braviria.internal

/**
 * Factory that constructs [ResponseFactory] instances from the provided [SharedPrefsStore].
 */
internal class NetworkStatsProviderFactory(
    serviceFactory: ServiceFactory,
    private val statsProvider: y2.f_2<SharedPrefsStore>,
) : y2.c_2<ResponseFactory> {

    /**
     * Creates a new [ResponseFactory] instance.
     *
     * @return A new [ResponseFactory] instance.
     */
    override fun get(): ResponseFactory {
        // A new ResponseFactory is built from the current SharedPrefsStore on every call.
        return y2.e_2.d(
            ResponseFactory(
                statsProvider.get()
            )
        ) as ResponseFactory
    }
}
