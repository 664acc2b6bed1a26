package com.braviria.internal

import javax.inject.Provider

internal class StateProvider(
    // The module instance is not used; the use case is created directly.
    module: UseCaseModule,
    private val repositoryProvider: Provider<StateRepository>
) : Provider<UseCase> {

    /**
     * Each call builds a new UseCase around whatever the repository provider returns.
     */
    override fun get(): UseCase {
        return UseCase(repositoryProvider.get())
    }
}
