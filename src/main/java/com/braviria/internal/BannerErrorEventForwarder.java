/*
 * Flow collector that wraps each emitted string in an SdkErrorException and reports it through the
 * banner view's reportError; a value that is not a string fails with ClassCastException.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BannerErrorEventForwarder implements FlowCollector {
    public final BannerAdView bannerView;

    public BannerErrorEventForwarder(BannerAdView bannerview) {
        bannerView = bannerview;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        bannerView.reportError(new SdkErrorException((String) obj));
        return Unit.INSTANCE;
    }
}
