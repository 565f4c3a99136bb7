/*
 * Hosts the contact screens over one EntityStore view model that outlives configuration changes. A
 * contact: URI selects that contact, both on first creation and on every new intent. The back
 * callback walks back through the model's route before it lets the system close the screen. The
 * CALL_PHONE flag in the model is refreshed on each resume and updated from the launcher's result.
 */
package de.draviro.android.ui.contact

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.draviro.android.R
import de.draviro.android.ui.about.AboutActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActivityEventHandler
import unnamed.ByIdState
import unnamed.ContactsScreens
import unnamed.EntityStore
import unnamed.StateSetterAction
import unnamed.SuspendLambdaHelper

/**
 * The contacts screen: the synced address book as a list and a contact's detail with its actions;
 * `contact:<id>` data (the caller notification) opens that contact.
 */
open class ContactsActivity : ComponentActivity() {
    /**
     * The factory builds EntityStore from the application object rather than from this activity.
     */
    @JvmField val callLogViewModelLazy: Lazy<EntityStore> = viewModels { viewModelFactory { initializer { EntityStore(application) } } }
    val viewModel: EntityStore get() = callLogViewModelLazy.value
    /**
     * Registered as a field so that it exists before the activity starts, as the result API
     * requires; the granted flag goes straight into the model.
     */
    @JvmField val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.callPermission.value = it
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, so a restored route is not replaced by the launch intent's
        // contact again.
        if (savedInstanceState == null) open(intent)
        // The view model's events (call a number, ask for CALL_PHONE).
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SuspendLambdaHelper(18, null, this) as suspend CoroutineScope.() -> Unit)
        // Back leaves a contact for the route it was opened from, then the screen.
        onBackPressedDispatcher.addCallback(this) {
            val route = viewModel.route.flow.value
            if (route != null) {
                StateSetterAction(viewModel, route, 1).invoke()
            } else {
                // Disabling first makes the re-dispatched press reach the system's default
                // handling instead of this callback again.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
        setContent { ContactsScreens.Content(this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        open(intent)
    }

    override fun onResume() {
        super.onResume()
        // Read again here because the permission can change in the system settings while the
        // screen is not shown.
        viewModel.callPermission.value = checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    private fun open(intent: Intent?) {
        val data = intent?.data ?: return
        // Example: contact:42 selects id "42"; URIs with other schemes are ignored.
        if (data.scheme == "contact") viewModel.set(ByIdState(data.schemeSpecificPart, null))
    }

    fun launchAbout() = startActivity(Intent(this, AboutActivity::class.java))

    fun executeContactItemCommand(command: ContactItemCommand) {
        // Dispatches through ActivityEventHandler by this method's JVM signature, which SIGNATURE
        // must keep matching.
        ActivityEventHandler(1, this, ContactsActivity::class.java, "executeContactItemCommand", SIGNATURE, 0, 0, 1).invoke(command)
    }

    /** Starts an activity; says so when no app can handle the intent. */
    fun startIntentSafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.no_app_for_action, Toast.LENGTH_SHORT).show()
        }
    }

    fun launchIntent(intent: Intent) = startIntentSafely(intent)

    companion object {
        /** Launch flags of the screen (none: it opens in the caller's task). */
        @JvmField val DEFAULT_FLAGS = 0
        const val SIGNATURE = "executeContactItemCommand(Lde/draviro/android/ui/contact/ContactItemCommand;)V"
    }
}
