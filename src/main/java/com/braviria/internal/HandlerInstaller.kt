/*
 * Registers a block that runs the handler with a ScopeContext of its receiver.
 */
package com.braviria.internal

internal object HandlerInstaller : n3.a_2<suspend ScopeContext.(Any) -> Unit> {
    override fun install(client: g3.c_2, handler: suspend ScopeContext.(Any) -> Unit) {
        client.o().l(p3.k_2.g.b()) {
            handler(ScopeContext(this), b())
        }
    }
}
