/*
 * Thin Kotlin adapters over WorkManager and Room types. WorkData and WorkDataBuilder send their
 * values through androidx.work.Data, so Data's type checks apply to everything stored.
 * WorkRequestNode exposes a continuation's requests and wraps its parents afresh on every read.
 * LimitSupplier runs one count query on whatever connection it is given.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase

// WorkManager's Data under CommonUtils' name: hands on to androidx.work.Data, which keeps the values.
class WorkData(values: Map<String, Any?>) {
    @JvmField val data = Data(values)
    /**
     * Recomputed from data on every read, and contains goes through it, so both always agree with
     * what Data kept.
     */
    val values: Map<String, Any?> get() = data.keyValueMap

    fun contains(key: String): Boolean = values.containsKey(key)

    companion object {
        @JvmField val EMPTY = WorkData(emptyMap())
    }
}

// WorkManager's Data.Builder: putAll checks and converts each value through androidx.work.Data.Builder.
class WorkDataBuilder(@Suppress("UNUSED_PARAMETER") flags: Int) {
    val values: MutableMap<String, Any?> = LinkedHashMap()

    fun putAll(map: Map<String, Any?>) {
        // Values pass through a throwaway Data.Builder, so a value of a type Data rejects throws
        // before anything reaches values. A key already present in values is overwritten by the
        // one in map.
        values.putAll(Data.Builder().putAll(map).build().keyValueMap)
    }
}

// WorkManager's log tag of Data.
object LogTags {
    @JvmField val TAG: String = WorkLogger.createTag("Data")
}

// WorkManager's WorkContinuationImpl as checkContentUriWorkerLimit walks it: its work requests and parents.
class WorkRequestNode(@JvmField val continuation: WorkContinuationImpl) {
    val requests: List<androidx.work.WorkRequest> get() = continuation.work
    /**
     * A new list of new nodes is built on every read; a null parents list on the continuation
     * stays null.
     */
    val parents: List<WorkRequestNode>? get() = continuation.parents?.map { WorkRequestNode(it) }
}

// WorkManager's WorkDatabase as CommonUtils reaches it: x() is the WorkSpec DAO, whose a is the database.
class WorkSpecDaoRef(@JvmField val a: RoomDatabase)

/**
 * Wraps the database itself rather than a DAO, so x().a is the same WorkDatabase it was called on.
 */
fun WorkDatabase.x(): WorkSpecDaoRef = WorkSpecDaoRef(this)

// The merged Room query lambda of checkContentUriWorkerLimit (kind 0): the number of unfinished
// workers with content URI triggers.
class LimitSupplier(@JvmField val kind: Int) : (SupportDatabase) -> Any? {
    override fun invoke(connection: SupportDatabase): Any? {
        val statement = connection.prepare(
            "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)"
        )
        try {
            // COUNT(*) always yields exactly one row, so the 0 branch runs only if step finds
            // none; the Long count is narrowed to Int.
            return if (statement.step()) statement.getLong(0).toInt() else 0
        } finally {
            // Closed in finally, so the statement is released even when step or getLong throws.
            statement.close()
        }
    }
}
