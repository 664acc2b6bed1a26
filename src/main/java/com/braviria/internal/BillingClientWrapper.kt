/*
 * Builds a Google Play BillingClient entirely through reflection, with pending one-time purchases
 * enabled and a proxy purchases listener. connect() starts it through a proxy state listener, and
 * connection results arrive in onStateChanged. That method records the code, then runs and clears
 * the queued pendingTasks, unless code 5 arrives while the client still reports it is connecting.
 * A failure to start the connection is logged and handled as a state change with a default event.
 */
package com.braviria.internal

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesUpdatedListener
import java.lang.reflect.Proxy

internal class BillingClientWrapper(context: Context) {
    /**
     * Last code seen by onStateChanged; stays 0 until the first event.
     */
    var connectionState = 0

    val client: Any = run {
        val builder = BillingClient::class.java.getMethod("newBuilder", Context::class.java)
            .invoke(null, context)
        val builderClass = builder.javaClass

        val pendingParamsBuilder = PendingPurchasesParams::class.java.getMethod("newBuilder")
            .invoke(null)
        val pendingBuilderClass = pendingParamsBuilder.javaClass
        pendingBuilderClass.getMethod("enableOneTimeProducts").invoke(pendingParamsBuilder)
        val pendingParams = pendingBuilderClass.getMethod("build").invoke(pendingParamsBuilder)
        builderClass.getMethod("enablePendingPurchases", PendingPurchasesParams::class.java)
            .invoke(builder, pendingParams)

        // A dynamic proxy implements PurchasesUpdatedListener and forwards its calls to
        // PurchasesUpdatedHandler.
        val listenerProxy = Proxy.newProxyInstance(
            PurchasesUpdatedHandler::class.java.classLoader,
            arrayOf(PurchasesUpdatedListener::class.java),
            PurchasesUpdatedHandler()
        )
        builderClass.getMethod("setListener", PurchasesUpdatedListener::class.java)
            .invoke(builder, listenerProxy)
        builderClass.getMethod("build").invoke(builder)!!
    }

    /**
     * Work waiting for a connection result; its own monitor guards running and clearing it.
     */
    val pendingTasks = ArrayList<Runnable>()

    fun connect() {
        try {
            val stateProxy = Proxy.newProxyInstance(
                BillingStateHandler::class.java.classLoader,
                arrayOf(BillingClientStateListener::class.java),
                BillingStateHandler(BillingStateCallback(this))
            )
            client.javaClass.getMethod("startConnection", BillingClientStateListener::class.java)
                .invoke(client, stateProxy)
        } catch (error: Throwable) {
            ErrorLogger.CORE.log(error) { CONNECT_ERROR_MESSAGE() }
            // Feeds a default event through the same path as a real connection result.
            onStateChanged(BillingStateEvent())
        }
    }

    fun onStateChanged(event: BillingStateEvent) {
        connectionState = event.code
        // With code 5 the pending tasks wait while the client is still connecting.
        if (event.code == 5) {
            val connState = client.javaClass.getMethod(CONNECTION_STATE_METHOD)
                .invoke(client) as Int
            if (ConnectionStateType.byCode[connState] == ConnectionStateType.CONNECTING) {
                return
            }
        }
        // Each queued task runs once, then the list is emptied.
        synchronized(pendingTasks) {
            for (task in pendingTasks) task.run()
            pendingTasks.clear()
        }
    }

    companion object {
        private const val CONNECTION_STATE_METHOD = "getConnectionState"

        private fun CONNECT_ERROR_MESSAGE() = "Couldn't connect to google billing."
    }
}
