/*
 * Before each test the CA trust store and device key store are installed, StandInServer starts on
 * a free port, and the shared database is dropped, so every ClipboardViewModel here opens a new
 * one. settle is how each login step is awaited: it returns the first state that is neither
 * IdleState nor a busy DomainScreen. The first test goes from no domain to the setup screen, sets
 * the domain through DomainSetter and later logs in with the server's login turned off. The second
 * covers a device the server does not know and a closed server.
 */
package unnamed

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/** MainActivity's model logs in to the server stand-in with the device certificate. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        server = StandInServer.start(0)
        // A fresh app database for each test (the app keeps one per process).
        AppServices.database?.close()
        AppServices.database = null
    }

    @After
    fun tearDown() = server.close()

    // Runs the main looper and its clock until the login has published a lasting state.
    private fun settle(model: ClipboardViewModel): UiState {
        // At most 400 rounds: 20 s of looper clock in 50 ms steps and about 4 s of real sleep,
        // which gives the network work on other threads time to run. If no lasting state comes,
        // the last one is returned and the assertion shows it.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val state = model.uiState
            if (state !is IdleState && !(state is DomainScreen && state.busy)) return state
            Thread.sleep(10)
        }
        return model.uiState
    }

    // The database refuses the main thread.
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun setupThenLogin() {
        val model = ClipboardViewModel(app)
        model.startLogin()
        // With no domain stored, login stops at a DomainScreen that is not busy.
        assertEquals(DomainScreen(false), settle(model))

        // The setup screen's text, as ActivityEventHandler type 12 launches it.
        server.seedExample()
        server.trustNextDevice()
        // The host is padded with spaces, and the stored host below equals server.host(), so
        // DomainSetter trims it. Kind 3 runs it in the model's scope.
        CoroutineBuilders.launch(ViewModelScope.of(model), null, null, DomainSetter(model, " ${server.host()} ", null), 3)
        assertEquals(ActiveState("https://${server.host()}/app/", server.host()), settle(model))
        assertEquals(server.host(), io(model::readServerHost))
        assertTrue(io(model::hasLocalData))

        server.setLoggedIn(false)
        val later = ClipboardViewModel(app)
        later.startLogin()
        // The first refused login ends in IdleState2 without an event. The retry ends the same way
        // but puts the string resource on events.
        assertTrue(settle(later) is IdleState2)
        assertNull(later.events.tryReceive().getOrNull())
        later.retryLogin()
        assertTrue(settle(later) is IdleState2)
        assertEquals(app.getString(0x7f0a00b1), later.events.tryReceive().getOrNull())
    }

    @Test
    fun unknownDeviceAndServerDown() {
        val model = ClipboardViewModel(app)
        // Storing the domain directly skips the setup screen. Since trustNextDevice was not
        // called, the server answers with the unknown certificate reply, shown as a FailureState
        // text.
        io { model.database.setSetting("domain", server.host()) }
        model.startLogin()
        assertEquals(FailureState("unexpected server response: unknown device certificate"), settle(model))

        server.close()
        model.retryLogin()
        val failed = settle(model) as FailureState
        // With the server closed, the connection error's own text is shown, starting with the host
        // it could not reach.
        assertTrue(failed.text, failed.text.startsWith("Failed to connect to localhost"))
    }
}
