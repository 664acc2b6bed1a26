// Stand-in for Huawei Mobile Services (HMS), which can't be had here. It reports HMS unavailable
// (isHuaweiMobileServicesAvailable gives a non-zero "missing" code), and its id calls fail.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
