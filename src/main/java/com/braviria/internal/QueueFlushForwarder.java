/*
 * Flow collector that marks the JS bridge page as loaded and then flushes the bridge's queued
 * events in insertion order.
 */
package com.braviria.internal;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class QueueFlushForwarder implements FlowCollector {
    public final JsBridge bridge;

    public QueueFlushForwarder(JsBridge jsbridge) {
        bridge = jsbridge;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        JsBridge jsbridge = bridge;
        // pageLoaded is set before the queue is drained, and the emitted value itself is ignored.
        jsbridge.pageLoaded = true;
        ArrayList<BaseJsonEvent> arraylist = bridge.pendingEvents;

        // Page is ready: deliver the events queued so far
        synchronized (arraylist) {
            // Holding the list's monitor keeps other threads that lock it from adding events while
            // they are dispatched and the list is cleared.
            for (BaseJsonEvent ev: (ArrayList<? extends BaseJsonEvent>) arraylist) {
                bridge.dispatchEvent(ev);
            }
            bridge.pendingEvents.clear();
            return Unit.INSTANCE;
        }

    }
}
