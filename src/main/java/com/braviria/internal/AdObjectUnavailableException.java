package com.braviria.internal;

/**
 * Raised when the ad object cannot be obtained.
 */
public final class AdObjectUnavailableException extends SdkException {
    public AdObjectUnavailableException() {
        super("Failed to retrieve the ad object.", 10003, 4);
    }
}
