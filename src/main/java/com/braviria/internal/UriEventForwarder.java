/*
 * Flow collector that wraps each emitted Uri in a UriEvent and posts it to the fragment's view
 * model; NativeEventDispatcher turns a UriEvent into a LocationChangeEvent.
 */
package com.braviria.internal;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UriEventForwarder implements FlowCollector {
    public final AdsPlayerFragment fragment;

    public UriEventForwarder(AdsPlayerFragment adsplayerfragment) {
        fragment = adsplayerfragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Uri uri = (Uri) obj;
        AdsViewModel viewModel = fragment.getViewModel();
        viewModel.postEvent(new UriEvent(uri));
        return Unit.INSTANCE;
    }
}
