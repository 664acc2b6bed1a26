/*
 * SDK error 20011, raised when no WebView is available on the device.
 */
package com.braviria.internal;

public final class WebViewUnavailableException extends SdkException {
    public WebViewUnavailableException() {
        super(20011, "WebView is not available on this device.", null);
    }
}
