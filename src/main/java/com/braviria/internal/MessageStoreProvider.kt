package com.braviria.internal

import android.content.Context

internal class MessageStoreProvider(
    component: ServiceFactory,
    private val contextProvider: dagger.internal.Factory<Context>,
) : dagger.internal.Factory<MessageStore> {
    /**
     * Every get() builds a new MessageStore from the Context current at that call and passes it
     * through Preconditions.checkNotNullFromProvides.
     */
    override fun get(): MessageStore =
        dagger.internal.Preconditions.checkNotNullFromProvides(MessageStore(contextProvider.get()))
}
