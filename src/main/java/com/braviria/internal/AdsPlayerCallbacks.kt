package com.braviria.internal

/** Whatever reaches the SDK's object graph. */
internal interface AdsPlayerCallbacks {
    val di: DependencyContainer
}
