/*
 * Holds state for mutually exclusive mutations: each holder pairs an atomic slot for the running
 * mutation with a coroutine Mutex. proceedMutation installs a new mutation by compare-and-set and
 * cancels the job it displaces. It refuses a mutation whose priority is lower than the running
 * one's.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

// Compose's MutatorMutex state as LoginQueryBlock.kt's mutationQuery / mutationTwoQuery use it.

/** A running mutation: its priority and the job a higher one cancels. */
class Mutation(@JvmField val priority: MutatePriority, @JvmField val job: Job)

class MutexHolder {
    @JvmField val current = AtomicReference<Mutation?>(null)
    @JvmField val mutex = Mutex()
}

class LockHolder(@JvmField val priority: MutatePriority, @JvmField val job: Job)

/** foundation's InternalMutatorMutex: proceedMutation takes the slot, cancelling a lower or equal one. */
class MutexHolderTwo {
    @JvmField val current = AtomicReference<LockHolder?>(null)
    @JvmField val mutex = Mutex()

    fun proceedMutation(mutation: LockHolder) {
        while (true) {
            val old = current.get()
            // Only a strictly lower priority is refused, so a mutation of equal priority replaces
            // the running one.
            if (old != null && mutation.priority < old.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // A failed swap means another caller changed the slot after get; the loop rereads it
            // and checks the priority again.
            if (current.compareAndSet(old, mutation)) {
                // The old job is cancelled only after this caller's swap succeeds, so a caller
                // that loses the race cancels nothing.
                old?.job?.cancel()
                return
            }
        }
    }
}
