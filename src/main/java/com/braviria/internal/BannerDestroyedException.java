/*
 * SDK error with code 10024 for a banner used after it was destroyed.
 */
package com.braviria.internal;

public final class BannerDestroyedException extends SdkException {
    public BannerDestroyedException() {
        super(10024, "Banner is destroyed and cannot be reused. Create another banner instead.", null);
    }
}
