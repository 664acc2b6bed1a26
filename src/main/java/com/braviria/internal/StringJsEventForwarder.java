/*
 * Flow collector that passes each emitted string to ConcreteAdViewModel.openUri with true;
 * BannerJsEventHandler makes the same call with false for OpenUriEvent.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringJsEventForwarder implements FlowCollector {
    public final ConcreteAdViewModel viewModel;

    public StringJsEventForwarder(ConcreteAdViewModel concreteadviewmodel) {
        viewModel = concreteadviewmodel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        viewModel.openUri(true, (String) obj);
        return Unit.INSTANCE;
    }
}
