/*
 * SDK error 10021 for watching that ended without a known reason.
 */
package com.braviria.internal;

public final class UnknownWatchingException extends SdkException {
    public UnknownWatchingException() {
        super(10021, "Unfinished watching with unknown reason.", null);
    }
}
