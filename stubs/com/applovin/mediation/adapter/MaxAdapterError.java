// Stand-in for the AppLovin MAX SDK, the host that loads the Braviria mediation adapter; MAX is not
// served from any registry this build can use. It holds only the members the adapter
// (com.elneren.adapters.custom.braviria.BraviriaMediationAdapter) calls or overrides; the host
// (example or test) drives the adapter through them.
// The errors the adapter reports. The codes are this stand-in's own.
package com.applovin.mediation.adapter;

public final class MaxAdapterError {
    public static final MaxAdapterError NOT_INITIALIZED = new MaxAdapterError(1, "Adapter not initialized");
    public static final MaxAdapterError INVALID_CONFIGURATION = new MaxAdapterError(2, "Invalid configuration");
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(3, "No fill");
    public static final MaxAdapterError MISSING_ACTIVITY = new MaxAdapterError(4, "Missing activity");
    public static final MaxAdapterError AD_NOT_READY = new MaxAdapterError(5, "Ad not ready");

    private final int code;
    private final String message;

    private MaxAdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxAdapterError(code=" + code + ", message=" + message + ")";
    }
}
