package unnamed

import androidx.sqlite.SQLiteConnection
import de.draviro.android.database.Database
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

// The address-book download after login and in the background, in its plainest form: the server's
// tables replace the local ones column by column (the full sync with the row parsers is issue 9).

/** The address book's tables, in the order their rows may refer to each other. */
private val TABLES = listOf(
    "customer", "customer_role", "contact_type", "salutation", "entity_group", "entity", "address",
    "contact_info", "related_entity",
)

/** The server's address book: (table, rows) pairs. */
class SyncResponse(@JvmField val tables: List<af1>)

/** What syncData did. */
class SyncResult private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val notConfigured = SyncResult("not configured")
        @JvmField val synced = SyncResult("synced")
        @JvmField val outdated = SyncResult("outdated")
    }
}

/** GET /api/app/addressbook: kind 1 gives the (table, rows) list, kind 0 a SyncResponse of it. */
class ClientRequest(private val client: LazySettings, completion: ux?, private val kind: Int) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any {
        val body = httpClient().newCall(client.request("/api/app/addressbook").build()).await().use { response ->
            ensureSuccessful(response)
            JSONObject(response.body!!.string())
        }
        val tables = TABLES.filter(body::has).map { af1(it, body.getJSONArray(it)) }
        return if (kind == 1) tables else SyncResponse(tables)
    }
}

/** Replaces the local address book with the downloaded one. */
class StoreListTask(private val database: Database, private val list: List<*>, completion: ux?, kind: Int) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = database.perform(false) { storeTables(it, list, System.currentTimeMillis()) }
}

/** The stored domain and the time of the last sync. */
class LoadStoredPairTask(private val database: Database, completion: ux?, kind: Int) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any = database.perform(true, ::readStoredPair)
}

/** Stores a sync's result unless the domain or the last sync changed while it ran. */
class SaveSyncTask(
    private val response: SyncResponse, private val database: Database, private val host: String,
    private val last: Long?, private val startedAt: Long, completion: ux?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any = database.perform(false) { connection ->
        val stored = readStoredPair(connection)
        if (stored.f != host || stored.g != last) {
            SyncResult.outdated
        } else {
            storeTables(connection, response.tables, startedAt)
            SyncResult.synced
        }
    }
}

private fun readStoredPair(connection: SQLiteConnection): af1 {
    fun value(key: String) = connection.prepare("SELECT value FROM configuration WHERE key = ?").use {
        it.bindText(1, key)
        if (it.step() && !it.isNull(0)) it.getText(0) else null
    }
    return af1(value("domain"), value("addressbook_last_sync_timestamp")?.toLongOrNull())
}

// The server's names for the columns that refer to other rows, and the entity's derived columns.
private val RENAMED = mapOf("owner" to "owner_id", "group" to "group_id", "salutation" to "salutation_id", "contact_type" to "contact_type_id")

private fun columnsOf(table: String, row: JSONObject): JSONObject {
    val columns = JSONObject()
    for (key in row.keys()) columns.put(RENAMED[key] ?: key, row.get(key))
    if (table == "entity") {
        val type = row.getString("type")
        val name = row.optString("name")
        val person = listOf(row.optString("firstname"), row.optString("lastname")).filter { it.isNotEmpty() }
        columns.put("label", when (type) {
            "person" -> person.joinToString(" ")
            "organization", "usergroup" -> name
            else -> row.get("id").toString()
        })
        if (type == "organization" || type == "usergroup") columns.put(type, name)
    }
    return columns
}

// Each table is emptied and refilled with the columns it shares with the server's rows.
private fun storeTables(connection: SQLiteConnection, tables: List<*>, syncedAt: Long) {
    for (pair in tables) {
        val table = (pair as af1).f as String
        if (table !in TABLES) continue
        val columns = connection.prepare("SELECT name FROM pragma_table_info(?)").use {
            it.bindText(1, table)
            buildList { while (it.step()) add(it.getText(0)) }
        }
        connection.prepare("DELETE FROM $table").use { it.step() }
        val rows = pair.g as JSONArray
        for (i in 0 until rows.length()) {
            val row = columnsOf(table, rows.getJSONObject(i))
            val names = columns.filter(row::has)
            val sql = "INSERT INTO $table (${names.joinToString { "\"$it\"" }}) VALUES (${names.joinToString { "?" }})"
            connection.prepare(sql).use { statement ->
                names.forEachIndexed { index, name ->
                    when (val value = row.get(name)) {
                        JSONObject.NULL -> statement.bindNull(index + 1)
                        is Double -> statement.bindDouble(index + 1, value)
                        is Number -> statement.bindLong(index + 1, value.toLong())
                        is Boolean -> statement.bindLong(index + 1, if (value) 1 else 0)
                        else -> statement.bindText(index + 1, value.toString())
                    }
                }
                statement.step()
            }
        }
    }
    connection.setSetting("addressbook_last_sync_timestamp", syncedAt.toString())
}
