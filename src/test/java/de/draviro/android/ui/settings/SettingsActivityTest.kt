/*
 * Fills the telecom service with two enabled SIM accounts and the database with three customers,
 * two of which have the pbx.upload role, then drives the settings screen. The screen first lists
 * the missing permissions and locks the caller-info switch; the test grants what the screen
 * requests and delivers the result itself. It then assigns a customer to the second account,
 * switches caller info on and off, and checks the stored setting each time. Finally it reads back
 * the account row that the call log looks accounts up by.
 */
package de.draviro.android.ui.settings

import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import storage.DatabaseProvider
import unnamed.ComponentRecord
import unnamed.PhoneAccountDao
import unnamed.PhoneAccountQuery
import unnamed.SharedFunctions
import unnamed.write

/** The device's accounts with the pbx.upload customers, the prompt for missing permissions, the caller-info switch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
class SettingsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Room refuses the main thread. */
    private fun <T> worker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Waits up to 20 s for a node containing text. click then needs exactly one node whose whole
     * text equals text, or onNode fails.
     */
    private fun await(text: String) = compose.waitUntil(20_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        await(text)
        compose.onNode(hasText(text)).performClick()
        compose.waitForIdle()
    }

    @Test
    fun choosesTheUploadCustomerOfAnAccountAndTurnsOnCallerInfo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Both accounts share this component; the final lookup uses it together with the account
        // id.
        val telephony = ComponentName("com.android.phone", "com.android.services.telephony.TelephonyConnectionService")
        val telecom = app.getSystemService(TelecomManager::class.java)!!
        for (id in listOf("sim1", "sim2")) {
            // The label comes from the id's last character, so sim2 is shown as SIM 2.
            telecom.registerPhoneAccount(PhoneAccount.builder(PhoneAccountHandle(telephony, id), "SIM ${id.last()}")
                .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build())
        }
        val db = DatabaseProvider.INSTANCE.get(app)
        // Inserts customers 1 to 3 with one role each; customer 2 has only crm.read.
        worker { db.write("INSERT INTO customer VALUES (1, 'Acme'), (2, 'Beta'), (3, 'Corvid')" to emptyList(),
            "INSERT INTO customer_role VALUES (1, 'pbx.upload'), (2, 'crm.read'), (3, 'pbx.upload')" to emptyList()) }
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().let { settings ->
            // No permission yet: the prompt asks for them, the caller-info switch is locked.
            await("The app lacks permissions: Phone, Notifications")
            await("Caller information needs the missing permissions")
            shot(settings, "target/settings-prompt.png")
            click("Grant")
            // This is the screen's request as Robolectric recorded it. The same permissions are
            // granted to the app, and then the result is delivered to the activity, because
            // Robolectric does not do that on its own.
            val request = shadowOf(settings).lastRequestedPermission
            shadowOf(settings.application).grantPermissions(*request.requestedPermissions)
            @Suppress("DEPRECATION")
            settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            // Only customers with pbx.upload may be chosen.
            click("SIM 2")
            // Customer 2 lacks pbx.upload and is not offered.
            assertEquals(0, compose.onAllNodes(hasText("Beta")).fetchSemanticsNodes().size)
            click("Corvid")
            await("Calls are logged for Corvid")
            click("Show who is calling from the synced contacts")
            // Waits until some node reports on, then reads the stored setting on a worker thread.
            compose.waitUntil(20_000) { compose.onAllNodes(isOn()).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("yes", worker { db.customerDao().getValue("phone_caller_info") })
            shot(settings, "target/settings.png")
            click("Show who is calling from the synced contacts")
            // Switching off again stores no; the value is polled because the write can land after
            // the click.
            compose.waitUntil(20_000) { worker { db.customerDao().getValue("phone_caller_info") } == "no" }
        }
        // The row the call log looks the account up by.
        val row = worker { SharedFunctions.performBlocking(db, true, false, PhoneAccountQuery("sim2", PhoneAccountDao(db), telephony, 1)) } as ComponentRecord
        assertEquals(3L, row.uploadEntityId)
        assertEquals("SIM 2", row.label)
    }

    /**
     * Draws the whole window into an ARGB bitmap the size of the decor view and saves it as a PNG
     * at path, whose folder must already exist.
     */
    private fun shot(activity: android.app.Activity, path: String) {
        compose.waitForIdle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
