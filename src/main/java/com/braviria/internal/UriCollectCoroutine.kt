/*
 * Forwards each navigation URI from the web client to the view model until the flow ends or
 * collection is cancelled.
 */
package com.braviria.internal

internal class UriCollectCoroutine(
    private val client: AssetWebViewClient,
    private val viewModel: ConcreteAdViewModel,
) {
    suspend operator fun invoke() {
        client.navigationEvents.collect(UriEventCollector(viewModel))
    }
}
