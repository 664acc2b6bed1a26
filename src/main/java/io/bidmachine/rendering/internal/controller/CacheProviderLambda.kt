/*
 * Exposes the registered cache provider as a function returning a cache entry, or null when no
 * provider is registered.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.CacheProvider
import io.bidmachine.util.cache.CacheEntry

internal object CacheProviderLambda : (() -> CacheEntry?) {
    override fun invoke(): CacheEntry? {
        @Suppress("UNCHECKED_CAST")
        return CacheProvider.getProvider()?.invoke() as CacheEntry?
    }
}
