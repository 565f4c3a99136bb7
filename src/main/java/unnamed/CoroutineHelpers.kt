package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/** Merged static helpers of kotlinx.coroutines. */
object CoroutineHelpers {
    /** awaitCancellation(). */
    @JvmStatic fun awaitCancellation(continuation: Continuation<Any?>): Any? = suspendCall(continuation) { awaitCancellation() }

    /** delay(millis). */
    @JvmStatic fun delay(millis: Long, continuation: Continuation<Any?>): Any? = suspendCall(continuation) { delay(millis) }

    /** CoroutineContext.plus. */
    @JvmStatic fun plus(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second

    /** Channel(capacity) with the defaulted arguments marked in mask (see Channels.open). */
    @JvmStatic fun channel(capacity: Int, mask: Int, onUndeliveredElement: Any?): FlowChannel =
        Channels.open(capacity, mask, onUndeliveredElement as Function1<*, *>?)
}
