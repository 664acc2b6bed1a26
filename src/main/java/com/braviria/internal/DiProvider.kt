package com.braviria.internal

/** Hands out the component; it throws while the SDK is not initialized. */
internal object DiProvider {
    fun get(): DependencyContainer = ComponentHolder.component
}
