/*
 * Reads and resets Room's invalidation marks, and exposes Room's transactor to callers that drive
 * coroutines by hand. check() runs its two statements on one pooled connection. runCheck,
 * inTransaction and withTransaction each wrap a suspend call in a lambda and start it on the
 * caller's Continuation, returning either the result or the suspension marker.
 */
package unnamed

import androidx.room.PooledConnection
import androidx.room.Transactor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Room's trigger-based invalidation check as SetQueryCoroutine calls it: a() reads the tables
 * marked invalidated in room_table_modification_log and resets the marks, returning their ids.
 */
class TableInvalidationCheck {
    suspend fun check(connection: RoomConnection): Set<Int> {
        // Column 0 of each marked row is its table id, and the set keeps each id once.
        val ids = connection.connection.usePrepared("SELECT * FROM room_table_modification_log WHERE invalidated = 1") {
            buildSet { while (it.step()) add(it.getInt(0)) }
        }
        // The reset runs only when something was found, so a check that finds no marks issues no
        // UPDATE and returns an empty set.
        if (ids.isNotEmpty()) {
            connection.connection.usePrepared("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1") { it.step() }
        }
        return ids
    }

    companion object {
        @JvmStatic
        fun runCheck(tracker: TableInvalidationCheck, connection: RoomConnection?, completion: Continuation<Any?>): Any? =
            (suspend { tracker.check(connection!!) as Any? }).startCoroutineUninterceptedOrReturn(completion)
    }
}

/** A pooled connection of Room (PooledConnection / TransactionScope). */
class RoomConnection(@JvmField val connection: PooledConnection)

/** Room's Transactor: inTransaction() asks it, withTransaction() runs a block in a transaction. */
class RoomTransactor(@JvmField val transactor: Transactor) {
    fun inTransaction(completion: Continuation<Any?>): Any? = (suspend { transactor.inTransaction() as Any? }).startCoroutineUninterceptedOrReturn(completion)

    @Suppress("UNCHECKED_CAST")
    fun withTransaction(type: Transactor.SQLiteTransactionType, block: BinaryLambda, completion: Continuation<Any?>): Any? {
        // On the JVM a suspend function of one argument is a Function2 of (argument,
        // continuation), which is how a BinaryLambda can be cast to it; a block of another shape
        // fails only when it is called.
        val body = block as suspend (RoomConnection) -> Any?
        return (suspend { transactor.withTransaction<Any?>(type) { body(RoomConnection(this)) } }).startCoroutineUninterceptedOrReturn(completion)
    }
}

/** Room's SQLiteTransactionType values used here. */
object TransactionTypes {
    @JvmField
    val IMMEDIATE = Transactor.SQLiteTransactionType.IMMEDIATE
}
