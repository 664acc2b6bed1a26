/*
 * Flow collector that unpacks each Pair of ServerMessage and SendException and reports it through
 * EventTracker.trackNetworkError.
 */
package com.braviria.internal;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class PairEventForwarder implements FlowCollector {
    public final EventTracker eventTracker;

    public PairEventForwarder(EventTracker eventTracker1) {
        eventTracker = eventTracker1;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        // The casts assume the first element is the message and the second is the exception; a
        // swapped pair fails with ClassCastException.
        eventTracker.trackNetworkError((ServerMessage) pair.getFirst(), (SendException) pair.getSecond());
        return Unit.INSTANCE;
    }
}
