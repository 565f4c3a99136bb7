/*
 * Robolectric tests of the app's Room database, driven through the same helpers the app calls. A
 * call record is written, read back under two types and updated. Settings queries are built as
 * flows over seeded rows and each is read once. An invalidation is dispatched to per-table
 * observers. Every blocking call goes through worker, which submits it to a new single-thread
 * executor and waits for its result.
 */
package de.draviro.android

import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import de.draviro.android.database.Database
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.DatabaseProvider
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    // Obtained from the app's provider with the Robolectric application context, the same way the
    // app gets it.
    private val db: Database = DatabaseProvider.INSTANCE.get(ApplicationProvider.getApplicationContext())

    /** Room refuses the main thread; the app's queries run on workers. */
    private fun <T> worker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    // Runs all statements, in order, inside one performBlocking call with the same flag pair as
    // the call-record write below. The connection is reached by casting to SupportDatabase.
    private fun sql(vararg statements: String) = worker {
        SharedFunctions.performBlocking(db, false, true) { c -> statements.forEach { (c as SupportDatabase).connection.execSQL(it) } }
    }

    @Test
    fun callRecordGoesInAndComesBackUnderAllItsNames() {
        val dao = db.callLogDao()
        val call = CallLogEntry("c1", "ring", "5551234", "5550000", 1000L, 0L, 0L, "ringing", false, 7L)
        // The write goes through the DAO's own database handle; the later reads use db directly,
        // so they check that both handles see the same row.
        worker { SharedFunctions.performBlocking(dao.database, false, true, CallLogWrite(dao, call, 0)) }
        // The row is read back by id and cast to LoggedPhoneCall, while call is a CallLogEntry.
        // assertEquals therefore relies on call.equals accepting the read value.
        val read = worker { SharedFunctions.performBlocking(dao.database, true, false, KeyedQuery("c1", 10)) } as LoggedPhoneCall
        assertEquals(call, read)
        // Builds the updated value from the row just read, then stores it through a second DAO.
        val answered = CallLogEntry.copy(read, 3000L, 0L, "connected", false, 863)
        worker { db.loggedPhoneCallDao().update(answered) }
        // The same keyed query is read again, this time cast to calls.CallState, so the fields the
        // update changed are checked under a third type.
        val again = worker { SharedFunctions.performBlocking(db, true, false, KeyedQuery("c1", 10)) } as calls.CallState
        assertEquals("connected", again.state)
        assertEquals(3000L, again.wait)
        assertEquals(4000L, again.lastUpdate)
        // An id with no row yields null rather than throwing.
        assertNull(worker { SharedFunctions.performBlocking(db, true, false, KeyedQuery("other", 10)) })
    }

    @Test
    fun settingsQueriesReadTheRowsTheyWatch() {
        // Seeds two customers with one role each, one upload configuration whose customer is 2
        // (the join below returns that customer's name) and one configuration value by key.
        sql(
            "INSERT INTO customer VALUES (1, 'Acme'), (2, 'Beta')",
            "INSERT INTO customer_role VALUES (1, 'pbx.upload'), (2, 'crm.read')",
            "INSERT INTO phone_account_upload_configuration VALUES (1, 'com.android.phone/com.android.phone.Telephony', 'sim1', 'SIM 1', 2)",
            "INSERT INTO configuration VALUES ('phone_exception', '110')",
        )
        // One list is bound to the IN (?) placeholder of both queries. With only pbx.upload,
        // customer 1 passes the EXISTS filter, and customer 2, which has only crm.read, yields
        // customer_has_permission 0, which reads back as false.
        val roles = listOf("pbx.upload")
        // PhoneAccountViewModel's two queries, built and watched as it builds them.
        val customers = StaticHelpers.createFlow(db, arrayOf("customer", "customer_role"), DatabaseQuery(
            "SELECT * FROM customer WHERE EXISTS (SELECT * FROM customer_role cr WHERE cr.customer_id = customer.id AND cr.role IN (?))", roles))
        // Each table array lists every table its query reads from.
        val uploads = StaticHelpers.createFlow(db, arrayOf("customer_role", "phone_account_upload_configuration", "customer"), DatabaseQuery(
            "SELECT phone_account_upload_configuration.*, customer.name AS customer_name, CASE WHEN EXISTS (SELECT * FROM customer_role WHERE customer_role.role IN (?) AND customer_role.customer_id = customer.id) THEN 1 ELSE 0 END as customer_has_permission FROM phone_account_upload_configuration JOIN customer ON (phone_account_upload_configuration.upload_entity_id = customer.id)",
            roles, db.relatedEntityDao()))
        // Reads one configuration value by key through the customer DAO's database; the 2 is
        // passed as given.
        val exception = StaticHelpers.createFlow(db.customerDao().db, arrayOf("configuration"), QueryCallable("phone_exception", 2))
        // first() collects a single emission and then cancels, so each flow runs its query once.
        runBlocking {
            assertEquals(listOf(IdName(1, "Acme")), customers.first())
            // The join yields exactly one row here; single() throws on zero rows or on several.
            val entry = (uploads.first() as List<*>).single() as UploadEntry
            assertEquals("sim1", entry.config.osHandleId)
            assertEquals("Beta", entry.customerName)
            assertEquals(false, entry.customerHasPermission)
            assertEquals("110", exception.first())
        }
        // CallStateUpdateTask's look-ups.
        val account = worker {
            // Looked up by the seeded handle id and a ComponentName that flattens to the seeded
            // component string.
            SharedFunctions.performBlocking(db, true, false, PhoneAccountQuery("sim1", db.phoneAccountDao(),
                android.content.ComponentName("com.android.phone", "com.android.phone.Telephony"), 1))
        } as PhoneAccountEntry
        assertEquals(2L, account.accountId)
        assertTrue(account is ComponentRecord)
        // No phone_caller_info row was seeded, so getValue returns null.
        assertNull(worker { db.customerDao().getValue("phone_caller_info") })
    }

    @Test
    fun invalidationReachesTheObserversOfTheChangedTablesOnly() {
        val owner = Owner()
        val seen = mutableListOf<Set<Int>>()
        // Observers are keyed by table name, each holding a set of ids and a callback that records
        // what it receives.
        owner.observers["calls"] = Observer(setOf(1, 2)) { seen += it }
        owner.observers["contacts"] = Observer(setOf(3)) { seen += it }
        // Invalidates ids {2, 5} through the handler, which calls notifyInvalidatedObservers on
        // owner; the other numeric arguments are passed as given.
        ActivityEventHandler(1, owner, Owner::class.java, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 0, 10).invoke(setOf(2, 5))
        // The calls observer holds {1, 2} and receives only the overlap {2}. The contacts observer
        // holds {3}, overlaps nothing and is not called, so seen holds one set.
        assertEquals(listOf(setOf(2)), seen)
    }
}
