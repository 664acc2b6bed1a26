package com.braviria.internal;

/**
 * Raised when watching ends without a known reason.
 */
public final class UnknownWatchingException extends SdkException {
    public UnknownWatchingException() {
        super("Unfinished watching with unknown reason.", 10021, 4);
    }
}
