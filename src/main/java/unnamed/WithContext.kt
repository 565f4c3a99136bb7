/*
 * Runs a block in another coroutine context through kotlinx's withContext. The second overload
 * lets a caller that holds only a continuation start the suspend overload directly on it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** kotlinx's withContext, for suspend callers and for state machines that pass their continuation. */
object WithContext {
    /**
     * The block must be a suspend CoroutineScope lambda; the cast is unchecked, so any other
     * function type fails only when withContext invokes it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun runIn(context: CoroutineContext, block: Any?): Any? =
        withContext(context, block as suspend CoroutineScope.() -> Any?)

    /**
     * Returns COROUTINE_SUSPENDED when the block suspends, otherwise the block's result at once,
     * with no dispatch through an interceptor.
     */
    @JvmStatic
    fun runIn(context: CoroutineContext, block: Any?, continuation: ContinuationImpl): Any? =
        suspend { runIn(context, block) }.startCoroutineUninterceptedOrReturn(continuation)
}
