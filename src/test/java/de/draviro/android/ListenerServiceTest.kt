/*
 * Drives the in-call service the way the telephony host does: the service is bound, given an
 * adapter that does nothing, and sent call reports through the host's binder interface, with the
 * main looper's clock moved forward between reports. Each report waits until the main looper and
 * the service's executor have handled it, so the database and the notifications can be checked
 * right after. The tests read the call log table row by row and read the posted notifications. One
 * test runs WorkManager on a single background thread with the looper's clock to follow an upload
 * and its retry. setUp must run before the first call is reported, because it registers the
 * account and the customer that every row and upload refers to.
 */
package de.draviro.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.ParcelableCall
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import de.draviro.android.phone.ListenerService
import java.lang.reflect.Proxy
import java.security.cert.X509Certificate
import java.time.Duration
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import org.robolectric.util.ReflectionHelpers
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer
import unnamed.AppServices
import unnamed.AppWorkerFactory
import unnamed.CallUploadWorker
import unnamed.CommonUtils
import unnamed.OwnerHolder
import unnamed.SharedFunctions
import unnamed.SupportDatabase
import unnamed.WorkRequestNode

/** The service as Android creates it, with calls reported the way the telecom host reports them. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.draviro.android.phone", "callhandling"]) // their clock reads follow the looper's clock
class ListenerServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val account = PhoneAccountHandle(ComponentName("com.android.phone", "com.android.phone.Telephony"), "sim1")
    private val service = Robolectric.buildService(ListenerService::class.java).create().get()
    /**
     * Binding with the in-call service action returns the binder the telecom host talks to;
     * asInterface exposes the same methods the host calls: setting the adapter, adding a call and
     * updating a call.
     */
    private val host = IInCallService.Stub.asInterface(service.onBind(Intent(InCallService.SERVICE_INTERFACE)))

    init {
        // Robolectric gives the service a phone without its listener; the host's first call makes the real one.
        ReflectionHelpers.setField(service, "mPhone", null)
        // Every method of this adapter returns null, so commands the service sends back to the
        // host have no effect and throw nothing.
        host.setInCallAdapter(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, _, _ -> null } as IInCallAdapter)
        // The host's calls are passed on through the main looper, so idling here makes the phone
        // and the adapter exist before a test reports its first call.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs block on a fresh thread and waits until it ends; an exception thrown inside reaches the
     * caller wrapped in ExecutionException.
     */
    private fun <T> worker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Runs the statements in the given order inside a single performBlocking call, so later
     * statements can rely on rows that earlier ones inserted.
     */
    private fun sql(vararg statements: String) = worker {
        SharedFunctions.performBlocking(service.database, false, true) { c -> statements.forEach { (c as SupportDatabase).connection.execSQL(it) } }
    }

    /**
     * Returns every column of every call log row as text joined by the bar character, in the
     * table's column order. Row order is whatever the query yields, so callers sort. For example,
     * the row the upload test inserts reads gone|ring|1|2|0|0|0|disconnected|0|9, and index 8 is
     * the 0 before the customer.
     */
    private fun rows(): List<String> = worker {
        SharedFunctions.performBlocking(service.database, true, false) { c ->
            (c as SupportDatabase).connection.prepare("SELECT * FROM logged_phone_call").use { s ->
                buildList { while (s.step()) add((0 until s.getColumnCount()).joinToString("|") { s.getText(it) }) }
            }
        } as List<String>
    }

    /** The host reports the call (first time: added) after [afterMs]; the service finishes its work. */
    private fun report(id: String, number: String, state: Int, direction: Int, afterMs: Long, added: Boolean = false) {
        // Moves the clock that the instrumented service packages read as time, so the gap between
        // two reports becomes the time between the call's states; a value of 0 reports at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
        // The id ties successive reports to one call. The account handle is the one setUp
        // registers and maps to customer 2. The lists are given empty rather than left unset.
        val call = ParcelableCall.ParcelableCallBuilder().setId(id).setState(state).setCallDirection(direction)
            .setHandle(Uri.fromParts("tel", number, null)).setAccountHandle(account)
            .setCannedSmsResponses(listOf()).setChildCallIds(listOf()).setConferenceableCallIds(listOf()).createParcelableCall()
        // The first report of an id adds the call; the later reports update the call already known
        // by that id.
        if (added) host.addCall(call) else host.updateCall(call)
        shadowOf(Looper.getMainLooper()).idle()
        // This empty task is queued after the work the report started. Waiting on it lets that
        // work finish first when the executor runs tasks in order, and the idle after it delivers
        // whatever that work posted back to the main looper.
        service.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun setUp(vararg settings: String) {
        // Granted before any report, so the handling of the first call already runs with it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The account's address is its own number; it becomes the receiving side of incoming rows
        // and the calling side of outgoing rows.
        app.getSystemService(TelecomManager::class.java)!!
            .registerPhoneAccount(PhoneAccount.builder(account, "SIM 1").setAddress(Uri.parse("tel:+4930999")).build())
        // Inserts customer 2 and one upload configuration row that maps this account's flattened
        // component and id to that customer; the 2 is the last column of every expected row. The
        // test's extra statements run after these in the same batch.
        sql("INSERT INTO customer VALUES (2, 'Acme')",
            "INSERT INTO phone_account_upload_configuration VALUES (1, '${account.componentName.flattenToString()}', 'sim1', 'SIM 1', 2)",
            *settings)
    }

    @Test
    fun callsLeaveOneRowEachWithStatusAndDurations() {
        setUp()
        // Every expected start time is an offset from this reading, because report only moves the
        // looper clock forward from here.
        val start = ShadowSystem.currentTimeMillis()
        // The incoming call rings at 0, is answered at 5 s, held at 65 s and ended at 75 s. Its
        // row expects wait 15000 (5 s ringing plus 10 s on hold), length 60000 (active from 5 s to
        // 65 s) and start at the first report.
        report("in", "+4930123456", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING, 0, added = true)
        report("in", "+4930123456", Call.STATE_ACTIVE, Call.Details.DIRECTION_INCOMING, 5_000)
        report("in", "+4930123456", Call.STATE_HOLDING, Call.Details.DIRECTION_INCOMING, 60_000)
        report("in", "+4930123456", Call.STATE_DISCONNECTED, Call.Details.DIRECTION_INCOMING, 10_000)
        // The outgoing call is dialled at 76 s and ends at 96 s without an answer, so its row
        // expects wait 20000, length 0, status unanswered, and the account's own number as the
        // calling side.
        report("out", "+4940777", Call.STATE_DIALING, Call.Details.DIRECTION_OUTGOING, 1_000, added = true)
        report("out", "+4940777", Call.STATE_DISCONNECTED, Call.Details.DIRECTION_OUTGOING, 20_000)
        // Drops the first column, whose value the test leaves open, and sorts so the result does
        // not depend on row order; call sorts before ring.
        val rows = rows().map { it.substringAfter('|') }.sorted()
        assertEquals(listOf(
            "call|+4930999|+4940777|${start + 76_000}|20000|0|unanswered|0|2",
            "ring|+4930123456|+4930999|$start|15000|60000|disconnected|0|2",
        ), rows)
    }

    @Test
    fun callerMatchingContactsGetsNotificationWithTheirNamesAndLastTask() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        val server = StandInServer.start(0)
        // Registers the app's client certificate with the server before the app talks to it; the
        // task added next is what the notification text waits for.
        server.registerDevice(AppServices.clientKeys.getClientCertificate().certificate as X509Certificate)
        server.addTask(7, "Send the offer", 11)
        // Sets up three people with phone numbers: person 10 in national form and person 11 in
        // international form both match the caller reported below, while person 12 does not. The
        // phone_caller_info setting is yes.
        setUp("INSERT INTO configuration VALUES ('phone_caller_info', 'yes')",
            "INSERT INTO configuration VALUES ('domain', '${server.host()}')",
            "INSERT INTO contact_type VALUES (1, 'Phone', 'tel')",
            "INSERT INTO entity (id, type, label) VALUES (10, 'person', 'Bob Stone'), (11, 'person', 'Ann Lee'), (12, 'person', 'Eve')",
            "INSERT INTO contact_info VALUES (1, 10, NULL, 1, 'work', '030 123456'), (2, 11, NULL, 1, 'home', '+49 30 123456'), (3, 12, NULL, 1, 'work', '+49 40 555')")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // A ringing call with an empty number gets no notification.
        report("silent", "", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING, 0, added = true)
        assertEquals(0, notifications.allNotifications.size)
        report("known", "+4930123456", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING, 0, added = true)
        val shown = notifications.allNotifications.single()
        // Both matching people are in the title, sorted alphabetically rather than by id, while
        // the content intent opens contact 10.
        assertEquals("Ann Lee, Bob Stone", shown.extras.getString("android.title"))
        assertEquals("contact:10", shadowOf(shown.contentIntent).savedIntent.data.toString())
        // The server's last task of those contacts joins the notification once it has arrived.
        repeat(200) {
            // Polls up to 200 times with 20 ms of real sleep, about 4 s in all, because the
            // server's reply comes in on another thread; each idle delivers what that thread
            // posted to the main looper. Once the text has arrived, the remaining rounds do
            // nothing.
            if (notifications.allNotifications.single().extras.getString("android.text") == null) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals("Send the offer", notifications.allNotifications.single().extras.getString("android.text"))
        // The server is closed before the call ends, so removing the notification needs no server
        // reply.
        server.close()
        report("known", "+4930123456", Call.STATE_DISCONNECTED, Call.Details.DIRECTION_INCOMING, 3_000)
        // Ending the call removes the notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun updateUploadsTheCallsAndRetriesAfterAFailure() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        val server = StandInServer.start(0)
        server.registerDevice(AppServices.clientKeys.getClientCertificate().certificate as X509Certificate)
        // WorkManager's work runs on this thread, its clock is the looper's; the test waits for both.
        val background = Executors.newSingleThreadExecutor()
        // The worker factory makes WorkManager build the app's workers. One background thread runs
        // both the work and WorkManager's own tasks, so a single empty task on that thread waits
        // for both.
        WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(AppWorkerFactory).setExecutor(background)
            .setTaskExecutor(background).setClock { ShadowSystem.currentTimeMillis() }.build())
        // Moves the looper clock by afterMs. Then, for up to 100 rounds, it checks done, waits
        // until the background thread has run what is queued, and moves the clock one more second.
        // It returns when done holds or after about 100 s of looper time, and the caller's
        // assertion catches the timeout.
        fun settle(afterMs: Long, done: () -> Boolean) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
            repeat(100) {
                if (done()) return
                background.submit {}.get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
        }
        // Column 8 of each call log row, the value that a successful upload changes from 0 to 1.
        fun synced() = rows().map { it.split('|')[8] }
        try {
            // Enqueueing counts the content URI workers of the whole chain, parents included, against the limit (8).
            val workManager = WorkManagerImpl.getInstance(app)
            fun watching() = OneTimeWorkRequest.Builder(CallUploadWorker::class.java)
                .setConstraints(Constraints.Builder().addContentUriTrigger(Uri.parse("content://com.android.contacts"), false).build()).build()
            // Eight parents plus one child make 9 content URI workers, one more than allowed, so
            // the check must refuse the chain.
            val chain = WorkRequestNode(WorkContinuationImpl(workManager, List(8) { watching() }).then(watching()) as WorkContinuationImpl)
            val refused = assertThrows(ExecutionException::class.java) {
                // Runs on the background thread because the check reads WorkManager's database;
                // Future.get wraps the check's IllegalArgumentException in ExecutionException.
                background.submit { CommonUtils.checkContentUriWorkerLimit(workManager.workDatabase, OwnerHolder(workManager.configuration), chain) }.get()
            }
            assertTrue(refused.cause is IllegalArgumentException)
            // Besides the domain, inserts a call log row for customer 9, which setUp gives no
            // upload configuration; the later synced check lists only the two new rows.
            setUp("INSERT INTO configuration VALUES ('domain', '${server.host()}')",
                "INSERT INTO logged_phone_call VALUES ('gone', 'ring', '1', '2', 0, 0, 0, 'disconnected', 0, 9)")
            // Every upload fails until failing is turned off again.
            server.setFailing(true)
            // The incoming call rings for 4 s and is never answered, so it is uploaded as ring,
            // unanswered, wait 4000, length 0. The outgoing call is dialled 1 s later and answered
            // 3 s after that; it is still active when uploaded, so it goes up as connected with
            // wait 3000 and length 0.
            report("in", "+4930123456", Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING, 0, added = true)
            report("in", "+4930123456", Call.STATE_DISCONNECTED, Call.Details.DIRECTION_INCOMING, 4_000)
            report("out", "+4940777", Call.STATE_DIALING, Call.Details.DIRECTION_OUTGOING, 1_000, added = true)
            report("out", "+4940777", Call.STATE_ACTIVE, Call.Details.DIRECTION_OUTGOING, 3_000)
            // The update is due 3 minutes after the last new call; the failed upload only pruned.
            val upload = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("logged_phone_call upload").get() }
            // Moving the clock 179 s past the last report brings it to 187 s, beyond the update
            // due 180 s after the outgoing call was added at 5 s. settle then waits until the
            // first attempt has run and the work is queued again for its retry.
            settle(179_000) { upload().any { it.runAttemptCount == 1 && it.state == WorkInfo.State.ENQUEUED } }
            // The failed attempt left both rows unsynced.
            assertEquals(listOf("0", "0"), synced())
            server.setFailing(false)
            // With the server answering again, the retry runs once the looper clock passes its
            // backoff, which settle's one-second steps reach.
            settle(0) { synced() == listOf("1", "1") }
            // These are the values as the server received them, sorted so that call comes before
            // ring.
            assertEquals(listOf("call connected 3000 0", "ring unanswered 4000 0"),
                server.uploadedCalls().map { "${it["kind"]} ${it["status"]} ${it["wait"]} ${it["length"]}" }.sorted())
        } finally {
            server.close()
        }
    }
}
