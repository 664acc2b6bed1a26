package com.braviria.internal;

/**
 * For delayMillis 3000 the message reads "Template didn't respond for 3000ms".
 */
public final class TemplateTimeoutException extends SdkException {
    public TemplateTimeoutException(long delayMillis) {
        super("Template didn't respond for " + delayMillis + "ms", 10019, 4);
    }
}
