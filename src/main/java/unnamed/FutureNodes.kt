/*
 * Names androidx.concurrent's resolvable future and the node types of its two linked lists. Entry
 * holds a listener task together with the executor meant to run it. Item holds a thread waiting on
 * the result. Each node points to the following one through its next field.
 */
package unnamed

import androidx.concurrent.futures.AbstractResolvableFuture
import java.util.concurrent.Executor

// androidx.concurrent's AbstractResolvableFuture and its listener/waiter nodes, under the names of
// CommonUtils' abstract AtomicHelper part (DiffCallback = the future, Entry = Listener, Item = Waiter).
abstract class DiffCallback : AbstractResolvableFuture<Any?>()

/**
 * Task and executor are kept exactly as given, null included.
 */
class Entry(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField var next: Entry? = null
}

class Item {
    /**
     * Both Item fields are volatile, so a write from one thread is seen by other threads without a
     * lock.
     */
    @JvmField @Volatile var thread: Thread? = null
    @JvmField @Volatile var next: Item? = null
}
