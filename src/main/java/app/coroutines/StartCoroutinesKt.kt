/*
 * Starts a suspend block directly on the calling thread, with no dispatch.
 * startUndispatchedAndReturn runs it with a Coroutine as its continuation and turns the outcome
 * into a direct return value or throw. startCoroutineUndispatched runs it against any completion
 * and delivers the outcome through resumeWith.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import app.coroutines.core.CompletedState
import app.coroutines.core.Pending
import app.coroutines.core.stackTraceRecoveryEnabled
import app.coroutines.core.unboxState
import app.coroutines.internal.Coroutine
import app.coroutines.internal.recoverFromStackFrame
import app.coroutines.internal.restoreThreadContext
import app.coroutines.internal.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * 在当前线程直接执行协程体, 若挂起则返回 [COROUTINE_SUSPENDED], 否则返回结果或抛出异常
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> startUndispatchedAndReturn(coroutine: Coroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    coroutine.initParentJob()
    val result = try {
        // Calls the suspend lambda as a plain function with the coroutine as its continuation; if
        // the block suspends, it later resumes that coroutine itself.
        val result = (block as (R, Continuation<T>) -> Any?).invoke(receiver, coroutine)
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        result
    } catch (e: Throwable) {
        // Failures are wrapped so they pass through makeCompletingOnce like normal results.
        CompletedState(e)
    }
    val state = coroutine.makeCompletingOnce(result)
    // A Pending state is reported to the caller the same way as a suspension.
    if (state === Pending)
        return COROUTINE_SUSPENDED
    else {
        if (state is CompletedState) {
            val cause = state.cause
            val uCont = coroutine.uCont
            val throwdex =
                if (stackTraceRecoveryEnabled && uCont is CoroutineStackFrame) {
                    recoverFromStackFrame(cause, uCont)
                } else cause
            throw throwdex
        } else {
            return unboxState(state)
        }
    }
}

/**
 * 不经调度直接在当前线程启动协程体, 执行期间使用 completion 的上下文
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context is installed only while the block runs and is restored
        // in finally, even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Exceptions go to the completion rather than to the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}
