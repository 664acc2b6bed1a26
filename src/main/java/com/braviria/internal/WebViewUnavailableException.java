package com.braviria.internal;

/**
 * Raised when the device has no usable WebView.
 */
public final class WebViewUnavailableException extends SdkException {
    public WebViewUnavailableException() {
        super("WebView is not available on this device.", 20011, 4);
    }
}
