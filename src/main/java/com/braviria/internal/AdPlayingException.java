package com.braviria.internal;

/**
 * Raised when an ad is already playing.
 */
public final class AdPlayingException extends SdkException {
    public AdPlayingException() {
        super("Advertising is playing right now.", 13, 4);
    }
}
