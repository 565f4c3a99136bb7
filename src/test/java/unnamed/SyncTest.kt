/*
 * Runs AppServices.instance.syncData on Dispatchers.IO against the database of a new
 * ClipboardViewModel three times: with no domain set, after a full login, and after the server's
 * tables have been changed. rows dumps a table ordered by its first column as one string per row,
 * so whole tables compare as lists. The test checks what the login's first fetch wrote, that a
 * later sync makes every local table match the server's current content, and that the sync time is
 * stored.
 */
package unnamed

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.draviro.android.database.Database
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer

/** The address book: fetched by the first login (InitialSync), replaced by a later sync (syncData). */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun sync(db: Database) = runBlocking(Dispatchers.IO) { AppServices.instance.syncData(AppServices.instance, db) }

    /**
     * Columns are joined with |, and SQL NULL shows as -. An empty text shows as nothing between
     * two bars, as in the address row's fifth column.
     */
    private fun rows(db: Database, table: String): List<String> = io {
        db.perform(true) { c ->
            c.prepare("SELECT * FROM $table ORDER BY 1").use { s ->
                buildList { while (s.step()) add((0 until s.getColumnCount()).joinToString("|") { if (s.isNull(it)) "-" else s.getText(it) }) }
            }
        }
    }

    @Test
    fun loginFetchesThenSyncReplaces() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        // Closing and clearing the shared database makes the model below open its own.
        AppServices.database?.close()
        AppServices.database = null
        val server = StandInServer.start(0)
        try {
            val model = ClipboardViewModel(ApplicationProvider.getApplicationContext())
            val db = model.database
            // Before any domain is set, sync reports notConfigured.
            assertEquals(SyncResult.notConfigured, sync(db))

            server.seedExample()
            server.trustNextDevice()
            io { db.setSetting("domain", server.host()) }
            model.startLogin()
            // Up to 400 rounds of 50 ms looper time plus 10 ms of real sleep. Rounds after
            // ActiveState is reached do nothing.
            repeat(400) { if (model.uiState !is ActiveState) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)).also { Thread.sleep(10) } }
            assertTrue("${model.uiState}", model.uiState is ActiveState)
            assertEquals(listOf("1|Example Customer", "2|Second Customer"), rows(db, "customer"))
            assertEquals(listOf("1|pbx.upload"), rows(db, "customer_role"))
            // Only the sixth row by id is checked, and its third column is NULL.
            assertEquals("6|Office|-", rows(db, "contact_type")[5])
            assertEquals(listOf("1|0|1|Customers"), rows(db, "entity_group"))
            assertEquals(listOf("1|0|1|Ms"), rows(db, "salutation"))
            assertEquals(listOf("10|1|1|person|Erika Mustermann|Erika|Mustermann|1980-02-29|1|Dr.|-|-",
                "11|1|-|organization|Example Ltd|-|-|-|-|-|Example Ltd|-"), rows(db, "entity"))
            assertEquals("100|10|11|1|work|+49 30 1234567", rows(db, "contact_info")[0])
            assertEquals(listOf("200|11|-|6||Example Street 1|Berlin|DE|10115"), rows(db, "address"))
            assertEquals(listOf("300|10|11"), rows(db, "related_entity"))

            // Four kinds of change: an entity removed, an entity added, two tables replaced and
            // one emptied. The sync after must reflect all of them, so rows missing on the server
            // must be deleted locally, not only added or updated.
            server.remove("entity", 11)
            // put takes the table name, then alternating column names and values, with null for an
            // empty column.
            server.put("entity", "id", 12, "type", "usergroup", "name", "Support", "owner", 2, "group", null, "salutation", null, "birthdate", null)
            server.clear("customer_role")
            server.put("customer_role", "customer_id", 2, "role", "pbx.upload")
            server.clear("contact_info")
            server.put("contact_info", "id", 105, "entity1", 12, "entity2", null, "contact_type", 3, "type", "work", "info", "help@example.org")
            server.clear("related_entity")
            val startedAt = System.currentTimeMillis()
            // startedAt is taken before the sync, so the stored timestamp must fall inside the
            // sync's own time span.
            assertEquals(SyncResult.synced, sync(db))
            assertEquals(listOf("10|1|1|person|Erika Mustermann|Erika|Mustermann|1980-02-29|1|Dr.|-|-",
                "12|2|-|usergroup|Support|-|-|-|-|-|-|Support"), rows(db, "entity"))
            assertEquals(listOf("2|pbx.upload"), rows(db, "customer_role"))
            assertEquals(listOf("105|12|-|3|work|help@example.org"), rows(db, "contact_info"))
            // An emptied server table leaves the local table empty too.
            assertEquals(listOf<String>(), rows(db, "related_entity"))
            // The time is stored as text in epoch milliseconds, since it is compared with
            // currentTimeMillis.
            val last = io { db.customerDao().getValue("addressbook_last_sync_timestamp") }!!.toLong()
            assertTrue(last in startedAt..System.currentTimeMillis())
        } finally {
            server.close()
        }
    }
}
