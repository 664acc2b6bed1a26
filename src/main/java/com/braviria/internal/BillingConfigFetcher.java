/*
 * Runnable that requests the Play Billing config through reflection, passing a dynamic proxy of
 * BillingConfigResponseListener that wraps the coroutine continuation in a BillingConfigCallback.
 * If any reflective step throws, the continuation is resumed with that exception as a failure.
 */
package com.braviria.internal;

import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.SafeContinuation;

public final class BillingConfigFetcher implements Runnable {
    public final BillingClientWrapper billingClientWrapper;
    public final SafeContinuation continuation;

    public BillingConfigFetcher(BillingClientWrapper billingClientWrapper1, SafeContinuation safeContinuation1) {
        billingClientWrapper = billingClientWrapper1;
        continuation = safeContinuation1;
    }

    @Override
    public final void run() {
    	try {
            // The billing config API is reached through reflection and a proxied listener
            Method builderMethod = GetBillingConfigParams.class.getMethod("newBuilder", new Class[0]);
            Object builder = builderMethod.invoke(null, new Object[0]);

            Method buildMethod = builder.getClass().getMethod("build", new Class[0]);
            Object params = buildMethod.invoke(builder, new Object[0]);

            Object listener = Proxy.newProxyInstance(
                    BillingResponseHandler.class.getClassLoader(),
                    new Class[]{BillingConfigResponseListener.class},
                    new BillingResponseHandler(new BillingConfigCallback(continuation))
            );

            // The method is resolved on the client's runtime class and called with the built
            // params and the proxy listener, which carries the continuation on the success path.
            Method method = billingClientWrapper.client.getClass()
                    .getMethod("getBillingConfigAsync", GetBillingConfigParams.class, BillingConfigResponseListener.class);
            method.invoke(billingClientWrapper.client, params, listener);

        } catch (Exception e) {
    	    // The caught exception is wrapped with ResultKt.createFailure, so the awaiting
    	    // coroutine resumes by throwing it.
    	    SafeContinuation safeContinuation1 = continuation;
            Result.Companion companion = Result.Companion;
            safeContinuation1.resumeWith(Result.constructor_impl(ResultKt.createFailure(e)));
        }
    }
}
