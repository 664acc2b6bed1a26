/*
 * Chrome client that handles pop-up window requests from an ad WebView by giving the system a
 * fresh WebView whose UrlOverrideWebViewClient receives the requested URL and this client. Each
 * failure step in onCreateWindow is logged through ErrorLogger.ADS with a message supplied by a
 * lambda, and the method reports true only when the new WebView was delivered. eventFlow exposes
 * eventChannel to collectors as read-only.
 */
package com.braviria.internal;

import android.content.Context;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class AdWebChromeClient extends WebChromeClient {
    /**
     * No replay and one buffered slot with DROP_OLDEST, so emissions never suspend and only the
     * newest unconsumed event is kept.
     */
    public final MutableSharedFlow eventChannel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);
    public final SharedFlow eventFlow = FlowKt.asSharedFlow(eventChannel);

    public AdWebChromeClient() {
    }

    public static final String createWindowMessage(String s, int i) {
        return "WebChromeClient#onCreateWindow got: url - " + s + ", type - " + i;
    }

    public static final String noContextMessage() {
        return "WebChromeClient#onCreateWebView: failed, cause: Context is null";
    }

    public static final String noMessageMessage() {
        return "WebChromeClient#onCreateWebView: failed, cause: Message is null";
    }

    public static final String noTransportMessage() {
        return "WebChromeClient#onCreateWebView: failed, cause: WebViewTransport is null";
    }

    public static final String createWebViewFailureMessage(Throwable ex) {
        return "WebChromeClient#onCreateWebView: failed with exception: " + ex.getMessage();
    }

    /**
     * Returns false without logging for a null WebView or a missing hit-test result. It returns
     * false after logging an error for a null Context, a null Message or a payload that is not a
     * transport.
     */
    @Override
    public final boolean onCreateWindow(WebView webview, boolean flag, boolean flag1, Message message) {
        boolean result = false;
        if (webview != null) {
            // The hit-test extra and type are logged, and the extra is handed to the new WebView's
            // client; the extra can be null depending on the hit type.
            WebView.HitTestResult hitTestResult = webview.getHitTestResult();
            if (hitTestResult != null) {
                String extra = hitTestResult.getExtra();
                int type = hitTestResult.getType();
                ErrorLogger.ADS.debug(() -> createWindowMessage(extra, type));
                Context context = webview.getContext();
                if (context != null) {
                    if (message != null) {
                        Object target = message.obj;
                        // A Message whose obj is not a WebViewTransport is treated the same as a
                        // missing transport.
                        if (!(target instanceof WebView.WebViewTransport)) {
                            target = null;
                        }
                        WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) target;
                        if (webViewTransport != null) {
                            try {
                                // Hand a fresh WebView to the transport so the new window's URL can be intercepted
                                WebView webview1 = new WebView(context);
                                webview1.setWebViewClient(new UrlOverrideWebViewClient(extra, this));
                                webViewTransport.setWebView(webview1);
                                // sendToTarget must follow setWebView so that the requesting
                                // WebView receives the new window. Any exception in this block is
                                // logged and leaves the result false.
                                message.sendToTarget();
                                result = true;
                            } catch (Throwable throwable) {
                                ErrorLogger.ADS.error(throwable, () -> createWebViewFailureMessage(throwable));
                            }
                        } else {
                            ErrorLogger.ADS.error(null, () -> noTransportMessage());
                        }
                    } else {
                        ErrorLogger.ADS.error(null, () -> noMessageMessage());
                    }
                } else {
                    ErrorLogger.ADS.error(null, () -> noContextMessage());
                }
            }
        }
        return result;
    }
}
