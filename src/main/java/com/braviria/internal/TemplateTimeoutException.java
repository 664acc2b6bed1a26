/*
 * SDK error 10019; a delay of 5000 gives "Template didn't respond for 5000ms".
 */
package com.braviria.internal;

public final class TemplateTimeoutException extends SdkException {
    public TemplateTimeoutException(long delayMillis) {
        super(10019, "Template didn't respond for " + delayMillis + "ms", null);
    }
}
