/*
 * Function0 that returns the message of the wrapped TemplateTimeoutException each time it is
 * invoked, behaving the same as TemplateTimeoutMessageGetter.
 */
package com.braviria.internal;

import kotlin.jvm.functions.Function0;

public final class TemplateTimeoutProvider implements Function0 {
    public final TemplateTimeoutException templateTimeout;

    public TemplateTimeoutProvider(TemplateTimeoutException templatetimeoutexception) {
        templateTimeout = templatetimeoutexception;
    }

    @Override
    public final Object invoke() {
        return templateTimeout.getMessage();
    }
}
