package com.braviria.internal;

/**
 * Raised when a banner is reused after it has been destroyed.
 */
public final class BannerDestroyedException extends SdkException {
    public BannerDestroyedException() {
        super("Banner is destroyed and cannot be reused. Create another banner instead.", 10024, 4);
    }
}
