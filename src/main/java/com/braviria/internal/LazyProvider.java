/*
 * Dagger factory that returns a kotlin Lazy over SharedPreferences, built by ServiceFactory from
 * the resolved Context.
 */
package com.braviria.internal;

import android.content.Context;

import kotlin.Lazy;

public final class LazyProvider implements dagger.internal.Factory<Lazy<android.content.SharedPreferences>> {
    public final dagger.internal.Factory contextProvider;

    public LazyProvider(ServiceFactory serviceFactory, dagger.internal.Factory provider) {
        contextProvider = provider;
    }

    @Override
    public final Lazy<android.content.SharedPreferences> get() {
    	// The Context is fetched eagerly here, and only the preferences behind the Lazy are
    	// deferred.
    	Context context = (Context) contextProvider.get();
    	return dagger.internal.Preconditions.checkNotNullFromProvides(ServiceFactory.lazySharedPreferences(context));
    }
}
