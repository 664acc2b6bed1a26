// Stand-in for Huawei Mobile Services (HMS), which can't be had here. It reports HMS unavailable
// (isHuaweiMobileServicesAvailable gives a non-zero "missing" code), and its id calls fail.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import java.io.IOException;

public class AdvertisingIdClient {

    /** Always fails: there is no HMS here to give an OAID. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS is not available");
    }

    public abstract static class Info {
        public abstract String getId();

        public abstract boolean isLimitAdTrackingEnabled();
    }
}
