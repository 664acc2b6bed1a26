/*
 * Flow collector that opens each emitted URI string through the player fragment's view model, with
 * the openUri flag set to true.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StringEventForwarder implements FlowCollector {
    public final AdsPlayerFragment fragment;

    public StringEventForwarder(AdsPlayerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        fragment.getViewModel().openUri(true, (String) obj);
        return Unit.INSTANCE;
    }
}
