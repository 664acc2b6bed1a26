/*
 * SDK error with code 10003, signalling that the ad object could not be retrieved.
 */
package com.braviria.internal;

public final class AdObjectUnavailableException extends SdkException {
    public AdObjectUnavailableException() {
        super(10003, "Failed to retrieve the ad object.", null);
    }
}
