/*
 * Scheduled check that reports a template timeout to the banner unless the banner has already
 * completed or sent an error.
 */
package com.braviria.internal;

public final class TemplateWatchTimeoutTask implements Runnable {
    public final BannerAdView bannerView;
    public final long delayMillis;

    public TemplateWatchTimeoutTask(BannerAdView bannerview, long l) {
        bannerView = bannerview;
        delayMillis = l;
    }

    @Override
    public final void run() {
        // completed is set by BannerJsEventHandler on AdShowSuccessEvent; once either flag is
        // true, this run does nothing.
        if (!bannerView.completed.get() && !bannerView.errorSent.get()) {
            TemplateTimeoutException timeout = new TemplateTimeoutException(delayMillis);
            ErrorLogger.ADS.error(timeout, new TemplateTimeoutMessageGetter(timeout));
            bannerView.reportError(timeout);
        }
    }
}
