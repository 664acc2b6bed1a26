/*
 * SDK error with code 13, raised while an ad is already playing.
 */
package com.braviria.internal;

public final class AdPlayingException extends SdkException {
    public AdPlayingException() {
        super(13, "Advertising is playing right now.", null);
    }
}
