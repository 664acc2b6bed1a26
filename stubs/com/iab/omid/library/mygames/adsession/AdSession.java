// Stand-in for the IAB Open Measurement SDK, partner build com.iab.omid.library.mygames, which is
// not served from any registry this build can use. Measurement is an outside service: activation
// only flips a flag, and sessions record their state (started, finished, registered view) and
// measure nothing. Only the members the SDK calls are here.
package com.iab.omid.library.mygames.adsession;

import android.view.View;
import com.iab.omid.library.mygames.Omid;

public final class AdSession {
    private boolean started;
    private boolean finished;
    private View adView;

    private AdSession() {
    }

    /** @throws IllegalStateException if Omid is not active */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Omid is not active");
        }
        return new AdSession();
    }

    /** Ignored once the session has finished. */
    public synchronized void registerAdView(View view) {
        if (!finished) {
            adView = view;
        }
    }

    /** Starts once; ignored after finish(). */
    public synchronized void start() {
        if (!finished) {
            started = true;
        }
    }

    /** Ends the session for good and lets go of the registered view. */
    public synchronized void finish() {
        finished = true;
        adView = null;
    }
}
