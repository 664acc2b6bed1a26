/*
 * Holds the suspended state of PolicyEvaluator.readBody. Its fields keep the values the call needs
 * across a suspension, and label marks where it resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.braviria.internal

import java.nio.charset.Charset
import kotlin.coroutines.Continuation

@Suppress("SpellCheckingInspection")
internal class ReadBodyContinuation(
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    @JvmField
    var source: Any? = null
    @JvmField
    var destination: Any? = null
    @JvmField
    var charset: Charset? = null
    @JvmField
    var elements: List<*>? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label flags this call as a resumption.
        label = label or Integer.MIN_VALUE
        // Every argument is passed as null, so only this object carries state into the call.
        return PolicyEvaluator.readBody(null, null, null, null, this)
    }
}
