package com.braviria.internal;

/**
 * Always supplies ConsentSettings.DEFAULT.
 */
public final class ConsentSettingsProvider implements y2.c_2 {
    public final ServiceFactory serviceFactory;

    public ConsentSettingsProvider(ServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    @Override
    public final Object get() {
    	// getClass() throws NullPointerException when serviceFactory is null; its result is not
    	// used.
    	serviceFactory.getClass();
    	return (ConsentSettings) y2.e_2.d(ConsentSettings.DEFAULT);
    }
}
