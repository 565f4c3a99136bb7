/*
 * Puts Room's blocking query call and kotlinx's stateIn behind static entry points. RetryPolicy is
 * a SharingStarted that behaves exactly as WhileSubscribed with its two timeouts.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

// kotlinx's SharingStarted.WhileSubscribed(stopTimeoutMillis, replayExpirationMillis).
class RetryPolicy(stopTimeoutMillis: Long, replayExpirationMillis: Long) :
    SharingStarted by SharingStarted.WhileSubscribed(stopTimeoutMillis, replayExpirationMillis)

// Merged holder: Room's blocking query (SharedFunctions.performBlocking, the query gets the connection
// as SupportDatabase) and kotlinx's stateIn.
object CoroutinesRoom {
    /**
     * Passes all four arguments to SharedFunctions.performBlocking unchanged and returns its
     * result.
     */
    @JvmStatic
    fun runQuery(db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean, block: (SupportDatabase) -> Any?): Any? =
        SharedFunctions.performBlocking(db, readOnly, inTransaction, block)

    // stateIn with null as the value until the flow emits.
    @JvmStatic
    fun toStateFlow(flow: Flow<Any?>, scope: CoroutineScope, started: SharingStarted): ValueFlow =
        StateFlowHandle(flow.stateIn(scope, started, null))

    /**
     * Every StateFlow member goes to the wrapped flow, so value is null until the first emission,
     * and an emitted null cannot be told apart from nothing emitted yet.
     */
    private class StateFlowHandle(flow: StateFlow<Any?>) : ValueFlow, StateFlow<Any?> by flow
}
