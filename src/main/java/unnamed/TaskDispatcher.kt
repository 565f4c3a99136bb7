/*
 * Changes nothing about dispatching: both whether a dispatch is needed and where a block runs are
 * decided by delegate, so this dispatcher behaves exactly as delegate does.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable

/** A coroutine dispatcher that hands its work to [delegate] (IoDispatchers.shared is Dispatchers.IO). */
class TaskDispatcher(@JvmField val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext) = delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
