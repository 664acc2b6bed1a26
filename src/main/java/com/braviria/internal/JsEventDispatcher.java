package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Turns client events into bridge events for the video bridge.
 */
public final class JsEventDispatcher implements FlowCollector {
    public final JsVideoBridge bridge;

    public JsEventDispatcher(JsVideoBridge jsvideobridge) {
        bridge = jsvideobridge;
    }

    /**
     * The first instanceof match wins. A type must be tested before any type it extends, or the
     * broader branch would take it.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ClientEvent ev = (ClientEvent) obj;
        if (ev instanceof NativeEventSource) {
        	bridge.dispatch(new NativeEventSourceEvent());
        } else if (ev instanceof NativeStateEvent) {
        	bridge.dispatch(new StartEvent((NativeStateEvent) ev));
        } else if (ev instanceof NativeStateChangeEvent) {
            bridge.dispatch(new StateChangeNativeEvent((NativeStateChangeEvent) ev));
        } else if (ev instanceof SourcedNativeEvent) {
        	bridge.dispatch(new SourcedNativeEventAck());
        } else if (ev instanceof CloseEvent) {
        	bridge.dispatch(new CloseNativeEvent());
        } else if (ev instanceof PlaybackEvent) {
        	bridge.dispatch(new PlaybackNativeEvent((PlaybackEvent) ev));
        } else if (ev instanceof NativeEvent) {
        	bridge.dispatch(new GenericNativeEvent((NativeEvent) ev));
        } else if (ev instanceof SizeData) {
        	bridge.dispatch(new SizeChangeEvent((SizeData) ev));
        } else if (ev instanceof PositionData) {
        	bridge.dispatch(new PositionChangeEvent((PositionData) ev));
        } else if (ev instanceof SourcedIntEvent) {
        	bridge.dispatch(new SourcedIntNativeEvent((SourcedIntEvent) ev));
        }
        return Unit.INSTANCE;
    }
}
