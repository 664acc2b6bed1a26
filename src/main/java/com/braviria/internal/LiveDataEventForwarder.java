/*
 * Observer function that forwards NativeEvent values into a MediatorLiveData only when their
 * source is NATIVE.
 */
package com.braviria.internal;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataEventForwarder implements Function1 {
    public final MediatorLiveData liveData;

    public LiveDataEventForwarder(MediatorLiveData mediatorlivedata) {
        liveData = mediatorlivedata;
    }

    @Override
    public final Object invoke(Object obj) {
        NativeEvent ev = (NativeEvent) obj;
        // Only events coming from the native side are forwarded
        if ((ev != null ? ev.getSource() : null) == EventSource.NATIVE) {
        	liveData.setValue(ev);
        }
        return Unit.INSTANCE;
    }
}
