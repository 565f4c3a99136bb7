package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/** Merged static helpers of kotlinx.coroutines. */
object CoroutineHelpers {
    /** awaitCancellation(). */
    @JvmStatic fun f(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { awaitCancellation() }

    /** delay(millis). */
    @JvmStatic fun l(millis: Long, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { delay(millis) }

    /** CoroutineContext.plus. */
    @JvmStatic fun A(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second

    /** Channel(capacity) with the defaulted arguments marked in mask (see Channels.open). */
    @JvmStatic fun c(capacity: Int, mask: Int, onUndeliveredElement: Any?): FlowChannel =
        Channels.open(capacity, mask, onUndeliveredElement as Function1<*, *>?)
}
