package com.braviria.internal;

import android.app.Activity;

/**
 * Ends the player fragment with a timeout error if the template has not responded by the time
 * this runs.
 */
public final class WatchTimeoutTask implements Runnable {
    public final AdsPlayerFragment fragment;
    public final long delayMillis;

    public WatchTimeoutTask(AdsPlayerFragment adsplayerfragment, long l) {
        fragment = adsplayerfragment;
        delayMillis = l;
    }

    @Override
    public final void run() {
        // Once templateResponded is set, the timeout never fires.
        if (!fragment.templateResponded.get()) {
            Activity activity = fragment.getActivity();
            // A finishing activity is left alone. A null activity still reports the timeout.
            if (activity != null && activity.isFinishing()) {
            } else {
                // For delayMillis 5000 the message reads "Template didn't respond for 5000ms".
                TemplateTimeoutException timeout = new TemplateTimeoutException(delayMillis);
                ErrorLogger.ADS.error(timeout, new TemplateTimeoutMessageGetter(timeout));
                fragment.finishWithError(timeout);
            }
        }
    }
}
