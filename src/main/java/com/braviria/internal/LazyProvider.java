package com.braviria.internal;

import android.content.Context;

import kotlin.Lazy;

/**
 * Supplies shared preferences wrapped in a Lazy, built from the wrapped context source.
 */
public final class LazyProvider implements y2.c_2 {
    public final y2.c_2 contextProvider;

    public LazyProvider(ServiceFactory serviceFactory, y2.c_2 provider) {
        contextProvider = provider;
    }

    @Override
    public final Object get() {
    	// The context is fetched on every get() call.
    	Context context = (Context) contextProvider.get();
    	return (Lazy) y2.e_2.d(ServiceFactory.lazySharedPreferences(context));
    }
}
