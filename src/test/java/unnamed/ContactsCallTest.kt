/*
 * Starts ContactsActivity under Robolectric and drives its view model directly.
 * SuspendLambdaHelper kind 12 is launched in the model's viewModelScope with a number. Draining
 * the main looper then lets the activity start an intent, which the shadow records. The last test
 * pushes RequestCallPermission straight into the model's events channel and reads back the
 * permission request the activity made.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import de.draviro.android.ui.contact.ContactsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Calling a number from the contacts screen: ACTION_CALL with CALL_PHONE, else ACTION_DIAL (kinds 12 and 18). */
@RunWith(RobolectricTestRunner::class)
class ContactsCallTest {
    /**
     * The permission is granted on the application before the activity is built, so every check
     * the activity makes sees it. Without the grant, Robolectric reports CALL_PHONE as not
     * granted.
     */
    private fun call(granted: Boolean): Intent {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val activity = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        val model = activity.viewModel
        @Suppress("UNCHECKED_CAST")
        model.viewModelScope.launch(block = SuspendLambdaHelper(model, "0301234", null, 12) as suspend CoroutineScope.() -> Unit)
        // idle runs the launched coroutine and whatever it posts to the main looper. If no
        // activity was started, nextStartedActivity is null and the assertions fail.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun callsDirectlyWithPermission() {
        val intent = call(granted = true)
        assertEquals(Intent.ACTION_CALL, intent.action)
        // The number goes unchanged into a tel: URI.
        assertEquals(Uri.parse("tel:0301234"), intent.data)
    }

    @Test
    fun opensDialerWithoutPermission() {
        assertEquals(Intent.ACTION_DIAL, call(granted = false).action)
    }

    @Test
    fun asksForCallPermission() {
        val activity = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        activity.viewModel.events.trySend(RequestCallPermission)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
