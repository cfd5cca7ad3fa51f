@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.renlerix.vpnone.ui114

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes observeState after a suspension, keeping its result and state label.
 */
internal class MainActivityObserveStateContinuation(
    private val activity: MainActivity,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks this as a resumed call, so observeState continues from its
        // saved label instead of starting over.
        label = label or Int.MIN_VALUE
        // re-enters observeState with this continuation; its result, or COROUTINE_SUSPENDED, is
        // handed on to the wrapped continuation
        return activity::observeState.startCoroutineUninterceptedOrReturn(this)
    }
}
