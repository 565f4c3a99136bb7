/*
 * Opens the contacts activity on an address book that is written straight into the app database
 * before each test. It then steps through the list, a contact's detail and the actions of its rows
 * with Compose test finders. The intents the activity starts are taken one at a time from
 * Robolectric's record of started activities, so each action is checked right after its click.
 * Sync runs against StandInServer, which carries its own address book and is reached through the
 * stored domain. The seeding and SQL helpers at the end are shared with the other tests of this
 * package.
 */
package de.draviro.android.ui.contact

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import de.draviro.android.ui.about.AboutActivity
import de.draviro.android.ui.main.MainActivity
import java.io.File
import java.security.cert.X509Certificate
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import storage.DatabaseProvider
import stubs.StandInCa
import stubs.StandInKeyStore
import stubs.StandInServer
import unnamed.AppServices
import unnamed.ContactRoute
import unnamed.SharedFunctions
import unnamed.SupportDatabase

/** The contacts screen on the example address book: list, detail, the rows' actions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class ContactsScreenTest {
    /**
     * The rule is empty because Robolectric starts the activities itself; the rule only finds and
     * drives their Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun seed() = seedAddressBook()

    /**
     * Waits up to 10 s until some node's text contains text, and fails the test otherwise.
     */
    private fun await(text: String) = compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for idle first so that a click's intent has been started; nextStartedActivity takes
     * the oldest recorded intent off the list, or returns null when none is left.
     */
    private fun started(activity: ContactsActivity): Intent {
        compose.waitForIdle()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Draws the whole window into a bitmap the size of the decor view. The qualifiers fix the
     * screen at 360 by 720 dp on hdpi, 1.5 px per dp, so the bitmap is about 540 by 1080 px, and
     * the native graphics mode makes the drawing real. The PNG is written under target, which must
     * already exist.
     */
    private fun shot(activity: ContactsActivity, name: String) {
        compose.waitForIdle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun listOpensContactWithItsRows() {
        val activity = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        await("Erika Mustermann")
        shot(activity, "contacts-list.png")
        // Opening the person shows its rows; the phone row also names the organization that
        // contact_info's third column ties it to.
        compose.onNodeWithText("Erika Mustermann").performClick()
        await("erika@example.org")
        await("Phone · Example Ltd")
        shot(activity, "contacts-detail.png")
        activity.onBackPressedDispatcher.onBackPressed()
        await("Example Ltd")
        // Going back from the detail returns to the list, whose route is null.
        assertEquals(null, activity.viewModel.route.flow.value)
    }

    @Test
    fun syncFetchesTheServersAddressBook() {
        StandInCa.installTrustStore()
        StandInKeyStore.install()
        val server = StandInServer.start(0)
        try {
            server.seedExample()
            // Besides the example data, the server gets person 12, which only a sync can bring
            // into the app.
            server.put("entity", "id", 12, "type", "person", "firstname", "Max", "lastname", "Muster", "owner", 1, "group", null, "salutation", null, "birthdate", null)
            server.registerDevice(AppServices.instance.getClientCertificate().certificate as X509Certificate)
            // The stored domain is the server's host, the same setting the other tests use to
            // reach their server.
            sql("INSERT INTO configuration VALUES ('domain', '${server.host()}')")
            Robolectric.buildActivity(ContactsActivity::class.java).setup()
            await("Erika Mustermann")
            // The seeded entries show before any sync; the new person appears only after the sync
            // button is pressed.
            compose.onNodeWithContentDescription("Sync contacts").performClick()
            await("Max Muster")
        } finally {
            server.close()
        }
    }

    @Test
    fun rowsStartTheirActions() {
        // The contact data URI opens the detail of person 10 directly.
        val intent = Intent(RuntimeEnvironment.getApplication(), ContactsActivity::class.java).setData(Uri.fromParts("contact", "10", null))
        val controller = Robolectric.buildActivity(ContactsActivity::class.java, intent).setup()
        val activity = controller.get()
        await("erika@example.org")
        compose.onNodeWithContentDescription("Write an e-mail").performClick()
        assertEquals(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "erika@example.org", null)).toUri(0), started(activity).toUri(0))
        compose.onNodeWithContentDescription("Call").performClick()
        // Without CALL_PHONE, Call only opens the dialer.
        assertEquals(Intent.ACTION_DIAL, started(activity).action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // Pausing and resuming lets the screen see the new permission before the next click.
        controller.pause().resume()
        compose.onNodeWithContentDescription("Call").performClick()
        // With the permission the number is called directly; in the URI the stored number's plus
        // sign becomes %2B and each space %20.
        assertEquals(Intent(Intent.ACTION_CALL, Uri.parse("tel:%2B49%2030%201234567")).toUri(0), started(activity).toUri(0))
        // A long press copies the row's text to the clipboard.
        compose.onNodeWithText("erika@example.org").performTouchInput { longClick() }
        compose.waitForIdle()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("erika@example.org", clipboard.primaryClip!!.getItemAt(0).text)
        // The organization row leads to the main activity, carrying the owner, customer 1, and a
        // route to entity 11.
        compose.onNodeWithText("Example Ltd").performClick()
        val related = started(activity)
        assertEquals(MainActivity::class.java.name, related.component!!.className)
        assertEquals(1L, related.getLongExtra("customerId", 0))
        assertEquals(ContactRoute(11, null), related.getSerializableExtra("route"))
        // Back returns to the list titled Contacts, whose bar opens the about screen.
        activity.onBackPressedDispatcher.onBackPressed()
        await("Contacts")
        compose.onNodeWithContentDescription("About").performClick()
        assertEquals(AboutActivity::class.java.name, started(activity).component!!.className)
        // A new intent on the running activity switches to organization 11 without restarting the
        // activity.
        controller.newIntent(Intent().setData(Uri.fromParts("contact", "11", null)))
        await("www.example.org")
        compose.onNodeWithContentDescription("Open website").performClick()
        // The web row's text gets the scheme of its contact type in front of it.
        assertEquals(Uri.parse("https://www.example.org"), started(activity).data)
        compose.onNodeWithContentDescription("Show on map").performClick()
        // The map query joins the address row's street, its postcode and city, and its country
        // with commas and percent-encodes them. In the table the columns are stored as street,
        // city, country, postcode.
        assertEquals(Uri.parse("geo:0,0?q=Example%20Street%201%2C%2010115%20Berlin%2C%20DE"), started(activity).data)
    }
}

/** The example address book: Erika Mustermann (10) of Example Ltd (11). */
fun seedAddressBook() = sql(
    "INSERT INTO configuration VALUES ('addressbook_last_sync_timestamp', '1700000000000')",
    "INSERT INTO customer VALUES (1, 'Example Customer')",
    "INSERT INTO contact_type VALUES (1, 'Phone', 'tel'), (3, 'E-mail', 'mailto'), (5, 'Web', 'https'), (6, 'Office', NULL)",
    "INSERT INTO entity (id, owner_id, type, label, firstname, lastname, birthdate, title) VALUES (10, 1, 'person', 'Erika Mustermann', 'Erika', 'Mustermann', '1980-02-29', 'Dr.')",
    "INSERT INTO entity (id, owner_id, type, label, organization) VALUES (11, 1, 'organization', 'Example Ltd', 'Example Ltd')",
    "INSERT INTO contact_info VALUES (100, 10, 11, 1, 'work', '+49 30 1234567'), (101, 10, NULL, 3, 'work', 'erika@example.org'), (104, 11, NULL, 5, 'work', 'www.example.org')",
    "INSERT INTO address VALUES (200, 11, NULL, 6, '', 'Example Street 1', 'Berlin', 'DE', '10115')",
    "INSERT INTO related_entity VALUES (300, 10, 11)",
)

/** Runs SQL on the app database, on a worker (Room refuses the main thread). */
fun sql(vararg statements: String) {
    // Gets the database from DatabaseProvider, where the activities started afterwards find these
    // rows.
    val db = DatabaseProvider.INSTANCE.get(ApplicationProvider.getApplicationContext())
    Executors.newSingleThreadExecutor().submit {
        // All statements run in order in one performBlocking call. get rethrows a failing
        // statement as ExecutionException, and the statements after it do not run.
        SharedFunctions.performBlocking(db, false, true) { c -> statements.forEach { (c as SupportDatabase).connection.execSQL(it) } }
    }.get()
}
