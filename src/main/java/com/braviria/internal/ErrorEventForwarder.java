/*
 * Flow collector that ends the player fragment by wrapping each emitted string in an
 * SdkErrorException and passing it to finishWithError.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorEventForwarder implements FlowCollector {
    public final AdsPlayerFragment fragment;

    public ErrorEventForwarder(AdsPlayerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        fragment.finishWithError(new SdkErrorException((String) obj));
        return Unit.INSTANCE;
    }
}
