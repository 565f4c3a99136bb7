package de.draviro.android.ui.contact

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ContactsViewModel
import unnamed.SuspendLambdaHelper

/**
 * The contacts screen's activity, as far as calling goes (the contacts screen adds the rest): it
 * keeps the view model's call permission current and handles its events (SuspendLambdaHelper kind 18).
 */
open class ContactsActivity : ComponentActivity() {
    val viewModel: ContactsViewModel by viewModels()
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.callPermission.value = it
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SuspendLambdaHelper(18, null, this) as suspend CoroutineScope.() -> Unit)
    }

    override fun onResume() {
        super.onResume()
        viewModel.callPermission.value =
            checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    fun launchIntent(intent: Intent) = startActivity(intent)

    companion object {
        // Read by callers only to initialise the class.
        @JvmField var DEFAULT_FLAGS = 0
    }
}
