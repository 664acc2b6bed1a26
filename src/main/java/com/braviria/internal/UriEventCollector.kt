/*
 * Wraps each emitted Uri in a UriEvent and posts it through the view model's postEvent.
 */
package com.braviria.internal

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

internal class UriEventCollector(private val viewModel: ConcreteAdViewModel) :
    FlowCollector<Uri> {
    override suspend fun emit(value: Uri) {
        viewModel.postEvent(UriEvent(value))
    }
}
