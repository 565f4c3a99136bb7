/*
 * Repeats a gesture for as long as its coroutine context is active. Each round invokes the block
 * with the pointer host, then waits through CommonUtils.invokeSuspendingChain on the Final pass
 * before starting again.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.coroutines.Continuation
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

// A PointerInputScope that runs a task in its awaitPointerEventScope.
interface PointerEventHost : PointerEventScope {
    suspend fun runWithScope(task: TaskBlock): Any?
}

// The body of Compose's awaitEachGesture: while the caller is active, run the gesture block, then
// wait until every pointer is up.
class TaskBlock(
    @JvmField val context: CoroutineContext,
    @JvmField val block: TwoArgFunction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(host: ChainHost) {
        val gesture = block as suspend (Any?) -> Any?
        while (context.isActive) {
            // The gesture and the wait run in order within a round; the context's isActive is
            // checked only before each round.
            gesture(host)
            CommonUtils.invokeSuspendingChain(host, PointerEventPass.Final)
        }
    }
}
