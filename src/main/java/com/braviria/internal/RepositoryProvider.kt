package com.braviria.internal

import javax.inject.Provider

internal class RepositoryProvider(
    // The module instance is not used; the loader is created directly.
    module: UseCaseModule,
    private val repositoryProvider: Provider<ResourceRepository>
) : Provider<ResourceLoader> {

    /**
     * Each call builds a new ResourceLoader around whatever the repository provider returns.
     */
    override fun get(): ResourceLoader = ResourceLoader(repositoryProvider.get())
}
