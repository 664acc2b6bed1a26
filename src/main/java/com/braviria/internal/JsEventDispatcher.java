/*
 * Flow collector that translates native player events into JS bridge events and sends each one
 * through JsVideoBridge.dispatchEvent. State, volume, time, size, position and background color
 * events are copied into their bridge counterparts, load, mute and unmute map to events without
 * payload, and any other event is dropped silently.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class JsEventDispatcher implements FlowCollector {
    public final JsVideoBridge bridge;

    public JsEventDispatcher(JsVideoBridge jsvideobridge) {
        bridge = jsvideobridge;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ClientEvent ev = (ClientEvent) obj;
        // The instanceof chain stops at the first match, so an event that fits more than one
        // branch is sent once, using the earliest branch.
        if (ev instanceof NativeEventSource) {
        	bridge.dispatchEvent(new LoadedEvent());
        } else if (ev instanceof NativeStateEvent) {
        	bridge.dispatchEvent(new StartEvent((NativeStateEvent) ev));
        } else if (ev instanceof NativeStateChangeEvent) {
            bridge.dispatchEvent(new StateChangeNativeEvent((NativeStateChangeEvent) ev));
        } else if (ev instanceof MuteEvent) {
        	bridge.dispatchEvent(new MutedEvent());
        } else if (ev instanceof UnmuteEvent) {
        	bridge.dispatchEvent(new UnmutedEvent());
        } else if (ev instanceof VolumeEvent) {
        	bridge.dispatchEvent(new VolumeChangeEvent((VolumeEvent) ev));
        } else if (ev instanceof NativeEvent) {
        	bridge.dispatchEvent(new TimeChangeEvent((NativeEvent) ev));
        } else if (ev instanceof SizeData) {
        	bridge.dispatchEvent(new SizeChangeEvent((SizeData) ev));
        } else if (ev instanceof PositionData) {
        	bridge.dispatchEvent(new PositionChangeEvent((PositionData) ev));
        } else if (ev instanceof BackgroundColorEvent) {
        	bridge.dispatchEvent(new BackgroundColorChangeEvent((BackgroundColorEvent) ev));
        }
        // Unit is returned directly, so the collector never suspends.
        return Unit.INSTANCE;
    }
}
