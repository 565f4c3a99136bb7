/*
 * Bridges Kotlin's SuspendLambda to subclasses built around q and s. create converts the
 * completion with ContinuationImpl.of and the argument with Bridge.adapt, then calls q, and
 * invokeSuspend hands the raw result to s. The file-level suppressions allow overriding
 * SuspendLambda's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * A suspend lambda (Kotlin's SuspendLambda): q() is create, s() is invokeSuspend, and invoke is the
 * g() (BinaryLambda) or f() (TernaryLambda) of the subclass. Kotlin's coroutine machinery starts and resumes it like a
 * compiled lambda; what it hands in is adapted so the subclass's casts hold (see Bridge).
 */
abstract class SuspendLambdaBase(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), ContinuationImpl, SuspendCreate {
    abstract fun s(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        q(ContinuationImpl.of(completion), Bridge.adapt(value)) as Continuation<Unit>

    /**
     * result.value is the raw content, so a failed resume reaches s as a Result failure object
     * rather than as a thrown exception.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = s(result.value)
}
