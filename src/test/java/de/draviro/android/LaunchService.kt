/*
 * Runs ListenerService end to end under Robolectric by acting as the telecom host. The service is
 * bound through its in-call binder and given a no-op adapter, a registered phone account and
 * seeded configuration. It is then fed call additions and updates parsed from launch.calls.
 * Between steps the main looper's clock is advanced and the service's executor drained so
 * background work lands. Afterwards the clock is pushed until the server has received calls, and
 * the database rows and uploads are printed.
 */
package de.draviro.android

import android.Manifest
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
import com.android.internal.telecom.IInCallAdapter
import com.android.internal.telecom.IInCallService
import de.draviro.android.phone.ListenerService
import java.lang.reflect.Proxy
import java.security.cert.X509Certificate
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer
import unnamed.AppServices
import unnamed.SharedFunctions
import unnamed.SupportDatabase

/**
 * The README's start command for the call jobs (not run by default): `mvn -B test -Dtest=LaunchService
 * -Dlaunch.calls=<calls>`. Android creates ListenerService and the telecom host binds it; account "SIM 1"
 * (tel:+4930999) uploads to customer 1, caller information is on, and the address book is synced from
 * the server stand-in (example data). Each call step `ID:NUMBER:STATE:AFTER_MS[:out]` (STATE ringing,
 * dialing, active, holding or disconnected) is reported as the host reports it; then the clock runs
 * past the 3-minute update, and the notifications, the logged calls and what the server received are printed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["de.draviro.android.phone", "callhandling"])
class LaunchService {
    /**
     * Maps each step's STATE word to a Call state constant; an unknown word makes getValue throw
     * NoSuchElementException.
     */
    private val states = mapOf("ringing" to Call.STATE_RINGING, "dialing" to Call.STATE_DIALING, "active" to Call.STATE_ACTIVE,
        "holding" to Call.STATE_HOLDING, "disconnected" to Call.STATE_DISCONNECTED)

    @Test
    fun launch() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        val server = StandInServer.start(0).apply { seedExample() }
        // Only create() runs, so onCreate has run but the service is never started; binding
        // happens directly below.
        val service = Robolectric.buildService(ListenerService::class.java).create().get()
        // onBind with the in-call interface action returns the service's binder, and asInterface
        // lets the test call it as the host would.
        val host = IInCallService.Stub.asInterface(service.onBind(Intent(InCallService.SERVICE_INTERFACE)))
        ReflectionHelpers.setField(service, "mPhone", null)
        // A dynamic proxy answers every adapter call with null, so any command the service sends
        // back to the host is dropped.
        host.setInCallAdapter(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, _, _ -> null } as IInCallAdapter)
        val account = PhoneAccountHandle(ComponentName("com.android.phone", "com.android.phone.Telephony"), "sim1")
        shadowOf(service.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        service.getSystemService(TelecomManager::class.java)!!
            .registerPhoneAccount(PhoneAccount.builder(account, "SIM 1").setAddress(Uri.parse("tel:+4930999")).build())
        // Registers the app's client certificate with the server before any request is made.
        server.registerDevice(AppServices.clientKeys.getClientCertificate().certificate as X509Certificate)
        // Seeding and sync run one after the other on one background thread, so the sync starts
        // only after both rows are written.
        io {
            SharedFunctions.performBlocking(service.database, false, true) { c ->
                listOf("INSERT INTO configuration VALUES ('domain', '${server.host()}'), ('phone_caller_info', 'yes')",
                    "INSERT INTO phone_account_upload_configuration VALUES (1, '${account.componentName.flattenToString()}', 'sim1', 'SIM 1', 1)")
                    .forEach { (c as SupportDatabase).connection.execSQL(it) }
            }
            // runBlocking waits for the suspend sync to finish, and its result is printed as
            // returned.
            println("launch: address book sync ${runBlocking { AppServices.instance.syncData(AppServices.instance, service.database) }}")
        }
        // Holds ids already reported: the first step for an id adds the call, and later steps
        // update it.
        val known = HashSet<String>()
        for (step in System.getProperty("launch.calls", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Destructuring needs at least four fields, so a shorter step throws. For example,
            // c1:5551234:ringing:0 adds call c1, and a later c1:5551234:active:2000 advances the
            // clock 2 s and then updates it.
            val (id, number, state, after) = step.split(':')
            // AFTER_MS advances the main looper's clock rather than waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after.toLong()))
            // The call is outgoing only when the step ends with :out; any other ending means
            // incoming.
            val call = ParcelableCall.ParcelableCallBuilder().setId(id).setState(states.getValue(state))
                .setCallDirection(if (step.endsWith(":out")) Call.Details.DIRECTION_OUTGOING else Call.Details.DIRECTION_INCOMING)
                .setHandle(Uri.fromParts("tel", number, null)).setAccountHandle(account)
                .setCannedSmsResponses(listOf()).setChildCallIds(listOf()).setConferenceableCallIds(listOf()).createParcelableCall()
            if (known.add(id)) host.addCall(call) else host.updateCall(call)
            settle(service)
            // After each step, every notification posted so far is printed again with its title,
            // its text and the data URI of its tap intent, or null.
            for (n in shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications) {
                println("launch: notification '${n.extras.getString("android.title")}' '${n.extras.getString("android.text")}' -> ${n.contentIntent?.let { shadowOf(it).savedIntent.data }}")
            }
        }
        // Up to 400 rounds. While nothing has been uploaded, each round sleeps 20 ms and advances
        // the clock 1 s, about 400 s in all. Once calls have arrived, the remaining rounds do
        // nothing.
        repeat(400) { if (server.uploadedCalls().isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } }
        settle(service)
        io {
            // Every column of every logged_phone_call row is printed as text, joined with '|'.
            SharedFunctions.performBlocking(service.database, true, false) { c ->
                (c as SupportDatabase).connection.prepare("SELECT * FROM logged_phone_call").use { s ->
                    while (s.step()) println("launch: logged_phone_call " + (0 until s.getColumnCount()).joinToString("|") { s.getText(it) })
                }
            }
        }
        println("launch: server received ${server.uploadedCalls()}")
        server.close()
    }

    private fun settle(service: ListenerService) {
        // First runs the tasks queued on the main looper, then waits for an empty task submitted
        // to the service's executor.
        shadowOf(Looper.getMainLooper()).idle()
        service.executor.submit {}.get()
        // Twenty rounds of a 20 ms sleep plus a main-looper idle, about 400 ms, let work that
        // other threads post back reach the main thread.
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    // The database refuses the main thread.
    private fun io(block: () -> Unit) = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()
}
