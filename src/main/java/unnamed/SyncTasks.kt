/*
 * Downloads the address book, parses each table's JSON array with its row parser, and replaces the
 * local tables in one database call. ClientRequest fetches and parses. LoadStoredPairTask reads
 * the stored domain and last-sync time before a sync. SaveSyncTask reads them again and writes
 * only if both are unchanged, so a sync that overlapped a domain change or another sync is
 * reported outdated. store clears every address-book table, inserts the rows positionally, then
 * records the sync time.
 */
package unnamed

import android.util.JsonReader
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.draviro.android.database.Database
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The address-book download after login and in the background: the server's tables are read with
// the row parsers (ActivityEventHandler types 2-9) and replace the local ones.

/** The parser type (ActivityEventHandler) of each table the server sends; customer_role has none. */
private val PARSERS = mapOf(
    "customer" to 2, "contact_type" to 3, "entity_group" to 4, "entity" to 5, "salutation" to 6,
    "address" to 7, "contact_info" to 8, "related_entity" to 9,
)

/** The server's address book: (table, records) pairs. */
class SyncResponse(@JvmField val tables: List<Pair<*, *>>)

/** What syncData did. */
class SyncResult private constructor(private val name: String) {
    // Three fixed instances, so results compare by identity.
    override fun toString() = name

    companion object {
        @JvmField val notConfigured = SyncResult("not configured")
        @JvmField val synced = SyncResult("synced")
        @JvmField val outdated = SyncResult("outdated")
    }
}

/** GET /api/app/addressbook: kind 1 gives the (table, records) list, kind 0 a SyncResponse of it. */
class ClientRequest(private val client: LazySettings, completion: Continuation<Any?>?, private val kind: Int) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any {
        // ensureSuccessful runs before parsing. The response and the JsonReader are closed by use
        // even if parsing throws, and a null body fails with NullPointerException.
        val tables = httpClient().newCall(client.request("/api/app/addressbook").build()).await().use { response ->
            ensureSuccessful(response)
            JsonReader(response.body!!.charStream()).use(::readAddressBook)
        }
        // Any kind other than 1 wraps the list.
        return if (kind == 1) tables else SyncResponse(tables)
    }
}

/** Replaces the local address book with the downloaded one. */
class StoreListTask(private val database: Database, private val list: List<*>, completion: Continuation<Any?>?, kind: Int) : SuspendBlock() {
    /**
     * The stored sync time is when storing runs, not when the download started.
     */
    override suspend fun run(scope: CoroutineScope) = database.perform(false) { store(it, list, System.currentTimeMillis()) }
}

/** The stored domain and the time of the last sync. */
class LoadStoredPairTask(private val database: Database, completion: Continuation<Any?>?, kind: Int) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any = database.perform(true, ::readStoredPair)
}

/** Stores a sync's result unless the domain or the last sync changed while it ran. */
class SaveSyncTask(
    private val response: SyncResponse, private val database: Database, private val host: String,
    private val last: Long?, private val startedAt: Long, completion: Continuation<Any?>?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any = database.perform(false) { connection ->
        val stored = readStoredPair(connection)
        // Suppose the stored time was 1000 when the sync started and another sync stored 2000
        // meanwhile: the result is outdated and nothing is written. Both values being null still
        // counts as a match.
        if (stored.first != host || stored.second != last) {
            SyncResult.outdated
        } else {
            // startedAt becomes the stored last-sync time.
            store(connection, response.tables, startedAt)
            SyncResult.synced
        }
    }
}

private fun readStoredPair(connection: SQLiteConnection): Pair<String?, Long?> {
    // A missing row or a NULL value gives null; index 1 binds the single placeholder.
    fun value(key: String) = connection.prepare("SELECT value FROM configuration WHERE key = ?").use {
        it.bindText(1, key)
        if (it.step() && !it.isNull(0)) it.getText(0) else null
    }
    // A timestamp that is not a number gives null, like a missing one.
    return Pair(value("domain"), value("addressbook_last_sync_timestamp")?.toLongOrNull())
}

// Each table's array through its parser (an unbound reference taking the reader); roles as
// (customer_id, role) pairs; other keys are skipped.
private fun readAddressBook(reader: JsonReader): List<Pair<*, *>> {
    val tables = ArrayList<Pair<*, *>>()
    reader.beginObject()
    while (reader.hasNext()) {
        // Tables keep the JSON's order.
        val table = reader.nextName()
        val type = PARSERS[table]
        // Unknown keys must be consumed with skipValue before continue, or the next nextName would
        // meet the unread value.
        val parse: (JsonReader) -> Any = when {
            type != null -> ActivityEventHandler(1, null, JsonReader::class.java, "read", "read(Landroid/util/JsonReader;)", 0, 0, type)::invoke
            table == "customer_role" -> ::readRole
            else -> { reader.skipValue(); continue }
        }
        reader.beginArray()
        // Every array element goes through parse; an empty array still adds the table with no
        // rows.
        tables.add(Pair(table, buildList { while (reader.hasNext()) add(parse(reader)) }))
        reader.endArray()
    }
    reader.endObject()
    return tables
}

private fun readRole(reader: JsonReader): Pair<Long, String> {
    var customer: Long? = null
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.nextName()) {
            "customer_id" -> customer = reader.nextLong()
            "role" -> role = reader.nextString()
            else -> reader.skipValue()
        }
    }
    reader.endObject()
    // A role object lacking customer_id or role throws NullPointerException; unknown fields are
    // skipped.
    return Pair(customer!!, role!!)
}

/** Empties the address book: DatabaseQueryTask's DELETE cases, and the three tables they leave. */
fun clearAddressBook(db: SupportDatabase) {
    // Works on the given connection, so inside store it is part of the same database call.
    for (case in intArrayOf(0, 6, 8, 13, 18, 19)) DatabaseQueryTask(case).i(db)
    // No WHERE clause, so every row of these tables is deleted.
    for (table in listOf("customer", "salutation", "related_entity")) db.connection.execSQL("DELETE FROM $table")
}

// The records in their tables' column order.
private fun columns(record: Any?): List<Any?> = when (record) {
    is IdName -> listOf(record.id, record.name)
    is Pair<*, *> -> listOf(record.first, record.second)
    is ContactType -> listOf(record.id, record.name, record.uriSchema)
    is WeightedItem -> listOf(record.id, record.weight, record.owner, record.name)
    is WeightedEntry -> listOf(record.id, record.weight, record.owner, record.name)
    is Entity -> with(record) { listOf(id, owner, group, type, label, firstname, lastname, birthdate, salutation, title, organization, usergroup) }
    is Address -> with(record) { listOf(id, entity1, entity2, contactType, additional, street, city, country, zipcode) }
    is ContactInfo -> with(record) { listOf(id, entity1, entity2, contactType, type, info) }
    is Relation -> listOf(record.id, record.entity1, record.entity2)
    else -> error("not an address-book record: $record")
}

private fun store(connection: SQLiteConnection, tables: List<*>, syncedAt: Long) {
    // Clearing comes first, so the downloaded rows replace the old ones; a table absent from the
    // response ends up empty.
    clearAddressBook(SupportDatabase(connection))
    for (pair in tables) {
        val table = (pair as Pair<*, *>).first as String
        for (record in pair.second as List<*>) {
            val values = columns(record)
            // VALUES has no column names, so columns() must list values in the table's column
            // order; an IdName gives INSERT INTO t VALUES (?, ?). Longs bind as integers, nulls as
            // NULL, and anything else as its toString text, so an Int is stored as text. A
            // statement is prepared per record.
            connection.prepare("INSERT INTO $table VALUES (${values.joinToString { "?" }})").use { s ->
                values.forEachIndexed { i, v -> if (v is Long) s.bindLong(i + 1, v) else if (v == null) s.bindNull(i + 1) else s.bindText(i + 1, v.toString()) }
                // A single step executes the insert; its result is not checked.
                s.step()
            }
        }
    }
    // Written after all inserts, so the time is recorded only if every insert succeeded.
    connection.setSetting("addressbook_last_sync_timestamp", syncedAt.toString())
}
