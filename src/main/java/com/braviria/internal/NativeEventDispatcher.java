/*
 * Flow collector that maps native ad lifecycle events onto AptAdJsBridge events. Source, default
 * and close events become ready, shown and close events, while orientation, URL, link and URI
 * events are copied into their bridge counterparts.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NativeEventDispatcher implements FlowCollector {
    public final AptAdJsBridge bridge;

    public NativeEventDispatcher(AptAdJsBridge aptadjsbridge) {
        bridge = aptadjsbridge;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ClientEvent ev = (ClientEvent) obj;
        // Only the first matching branch dispatches. Events of any other type are dropped without
        // logging, unlike BannerJsEventHandler, which logs a warning.
        if (ev instanceof NativeSourceEvent) {
            bridge.dispatchEvent(new ReadyEvent());
        } else if (ev instanceof NativeDefaultEvent) {
            bridge.dispatchEvent(new ShownEvent());
        } else if (ev instanceof NativeCloseEvent) {
            bridge.dispatchEvent(new CloseEvent());
        } else if (ev instanceof NativeOrientationEvent) {
            bridge.dispatchEvent(new OrientationChangeEvent((NativeOrientationEvent) ev));
        } else if (ev instanceof NativeUrlEvent) {
            bridge.dispatchEvent(new OpenEvent((NativeUrlEvent) ev));
        } else if (ev instanceof NativeLinkEvent) {
            bridge.dispatchEvent(new OpenExternalEvent((NativeLinkEvent) ev));
        } else if (ev instanceof UriEvent) {
            bridge.dispatchEvent(new LocationChangeEvent((UriEvent) ev));
        }
        return Unit.INSTANCE;
    }
}
