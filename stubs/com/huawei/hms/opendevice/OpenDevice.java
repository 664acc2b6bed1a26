// Stand-in for Huawei Mobile Services (HMS), which can't be had here. It reports HMS unavailable
// (isHuaweiMobileServicesAvailable gives a non-zero "missing" code), and its id calls fail.
package com.huawei.hms.opendevice;

import android.content.Context;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.opendevice.OdidResult;

public final class OpenDevice {

    private OpenDevice() {
    }

    /** A client whose ODID task always fails: there is no HMS here to give an ODID. */
    public static OpenDeviceClient getOpenDeviceClient(Context context) {
        return () -> new Task<OdidResult>() {
            @Override
            public Task<OdidResult> addOnSuccessListener(OnSuccessListener<OdidResult> listener) {
                return this;
            }

            @Override
            public Task<OdidResult> addOnFailureListener(OnFailureListener listener) {
                listener.onFailure(new Exception("HMS is not available"));
                return this;
            }
        };
    }
}
