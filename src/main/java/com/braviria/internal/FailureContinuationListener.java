/*
 * Task failure listener that logs the exception under ErrorLogger.CORE and resumes the waiting
 * coroutine with a null success value rather than an error.
 */
package com.braviria.internal;

import com.huawei.hmf.tasks.OnFailureListener;

import kotlin.Result;
import kotlin.coroutines.SafeContinuation;

public final class FailureContinuationListener implements OnFailureListener {
    public final SafeContinuation continuation;

    public FailureContinuationListener(SafeContinuation continuation1) {
        continuation = continuation1;
    }

    @Override
    public final void onFailure(Exception e) {
        ErrorLogger.CORE.error(e, FailureMessages.messageProvider);
        SafeContinuation continuation1 = continuation;
        // Resuming with null means callers see the failure as a missing result, not as a thrown
        // exception.
        continuation1.resumeWith(Result.constructor_impl(null));
    }
}
