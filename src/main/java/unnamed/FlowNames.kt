/*
 * Gives the code's flow types and operators their kotlinx form. MutableValueFlow delegates to a
 * real MutableStateFlow, so it holds one current value, replays it to each new collector and skips
 * a value equal to the current one. FlowOps.switchMap wraps transformLatest in SimpleFlow: when a
 * new upstream value arrives, the transform still running for the previous value is cancelled and
 * started again with the new one. The emit extension lets code that carries its own continuation
 * call the suspending emit; it gets COROUTINE_SUSPENDED back when it has to wait.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@file:OptIn(ExperimentalCoroutinesApi::class)

package unnamed

// kotlinx-coroutines flow pieces under the names PhoneAccountViewModel and ChannelFlowCollector call.

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest

/** kotlinx's Flow under the code's name. */
interface DataFlow : Flow<Any?>

/** kotlinx's MutableStateFlow under the code's name. */
class MutableValueFlow(value: Any?) : MutableStateFlow<Any?> by MutableStateFlow(value), DataFlow

/** kotlinx's flow operators as PhoneAccountViewModel calls them. */
object FlowOps {
    /**
     * Creates a state flow whose first value is the one given, null included.
     */
    @JvmStatic fun mutableFlowOf(value: Any?) = MutableValueFlow(value)

    /** transformLatest: transform(collector, value) restarts with each new value. */
    @JvmStatic fun switchMap(flow: Flow<Any?>, transform: Any?): DataFlow =
        SimpleFlow(flow.transformLatest(transform as suspend FlowCollector<Any?>.(Any?) -> Unit))
}

/** combine's transform (a, b) -> Pair. */
class TripleCombiner(arity: Int, completion: Continuation<Any?>?) : suspend (Any?, Any?) -> Any? {
    /**
     * Pairs the two combined values in order, so (3, "a") gives Pair(3, "a").
     */
    override suspend fun invoke(first: Any?, second: Any?): Any? = Pair(first, second)
}

/** kotlinx's Dispatchers object (read for its initialisation). */
object DispatchersInit {
    /**
     * Reading this field touches Dispatchers, so that object gets set up.
     */
    @JvmField val dispatchers = Dispatchers
}

/** FlowCollector.emit for state machines that pass their continuation. */
fun FlowCollector<Any?>.emit(value: Any?, continuation: Continuation<Any?>): Any? = suspend { emit(value) }.startCoroutineUninterceptedOrReturn(continuation)
