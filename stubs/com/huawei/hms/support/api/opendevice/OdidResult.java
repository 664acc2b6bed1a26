// Stand-in for Huawei Mobile Services (HMS), which can't be had here. It reports HMS unavailable
// (isHuaweiMobileServicesAvailable gives a non-zero "missing" code), and its id calls fail.
package com.huawei.hms.support.api.opendevice;

public abstract class OdidResult {
    public abstract String getId();
}
