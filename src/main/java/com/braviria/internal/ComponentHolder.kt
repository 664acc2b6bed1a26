package com.braviria.internal

/** Holds the one component once BraviriaInitializer has built it. */
internal object ComponentHolder {
    @Volatile
    lateinit var component: DependencyContainer

    val isInitialized: Boolean
        get() = ::component.isInitialized
}
