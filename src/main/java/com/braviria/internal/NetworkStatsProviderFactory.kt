package com.braviria.internal

/**
 * Factory that constructs [ResponseFactory] instances from the provided [SharedPrefsStore].
 */
internal class NetworkStatsProviderFactory(
    serviceFactory: ServiceFactory,
    private val statsProvider: dagger.internal.Provider<SharedPrefsStore>,
) : dagger.internal.Factory<ResponseFactory> {

    /**
     * Creates a new [ResponseFactory] instance.
     *
     * @return A new [ResponseFactory] instance.
     */
    override fun get(): ResponseFactory {
        // A new ResponseFactory is built from the current SharedPrefsStore on every call.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            ResponseFactory(
                statsProvider.get()
            )
        ) as ResponseFactory
    }
}
