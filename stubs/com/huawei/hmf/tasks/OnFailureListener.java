// Stand-in for Huawei Mobile Services (HMS), which can't be had here. It reports HMS unavailable
// (isHuaweiMobileServicesAvailable gives a non-zero "missing" code), and its id calls fail.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
