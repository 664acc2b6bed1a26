package com.braviria.internal

import android.content.Context

internal class MessageStoreProvider(
    component: ServiceFactory,
    private val contextProvider: y2.c<Context>,
) : y2.c<MessageStore> {
    /**
     * Every get() builds a new MessageStore from the Context current at that call and passes it
     * through y2.e.d.
     */
    override fun get(): MessageStore =
        y2.e.d(MessageStore(contextProvider.get()))
}
