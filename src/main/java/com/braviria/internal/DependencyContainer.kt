package com.braviria.internal

/** The SDK's object graph (BraviriaComponent), built once by BraviriaInitializer. */
internal abstract class DependencyContainer {
    abstract fun injectMembers(impl: BraviriaImpl)
}
