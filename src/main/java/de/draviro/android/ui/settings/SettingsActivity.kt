/*
 * Shows the settings from PhoneAccountViewModel: uiState drives the loading bar, the permission
 * prompt and the account list, and exceptionFlow drives the caller-info switch. Taps hand
 * permission requests or settings intents to the model. The activity drains the model's pending
 * requests in a lifecycle coroutine and feeds permission results back to the model's scope, which
 * is also refreshed on every resume. An account's customer choice is written through upsertHelper.
 */
package de.draviro.android.ui.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import de.draviro.android.R
import kotlinx.coroutines.launch
import unnamed.AccountRow
import unnamed.CallerInfoState
import unnamed.IdName
import unnamed.PhoneAccountViewModel
import unnamed.SettingsState
import unnamed.SettingsTabSupplier
import unnamed.Themed
import unnamed.CallerInfoLocked
import unnamed.CallerInfoOff
import unnamed.CallerInfoOn

/** The settings screen: the device's phone accounts with their upload customer, caller information, permission prompts. */
@Suppress("UNCHECKED_CAST")
class SettingsActivity : ComponentActivity() {
    /**
     * Built by ViewModelLazy from three producers that call back into this activity, so it is
     * created on first access, in onCreate.
     */
    val viewModel: PhoneAccountViewModel by ViewModelLazy(PhoneAccountViewModel::class,
        SettingsTabSupplier(this, 1) as () -> ViewModelStore,
        SettingsTabSupplier(this, 0) as () -> ViewModelProvider.Factory,
        SettingsTabSupplier(this, 2) as () -> CreationExtras)

    // The view model lazy's producers (SettingsTabSupplier kinds 0, 1, 2).
    fun generalTab(): Any = defaultViewModelProviderFactory
    fun notificationsTab(): Any = viewModelStore
    fun aboutTab(): Any = defaultViewModelCreationExtras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the activity starts, as the result API requires; the map
        // of granted results goes to viewModel.scope.
        val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), viewModel.scope)
        // The screen's requests that need the activity: permissions to ask for, or the app's system settings.
        lifecycleScope.launch {
            // Suspends between requests and stops with the lifecycle scope when the activity is
            // destroyed.
            for (request in viewModel.pendingRequests) {
                // Anything that is not an Intent must be an Array<String> of permission names, or
                // the cast throws.
                if (request is Intent) startActivity(request) else permissions.launch(request as Array<String>)
            }
        }
        setContent { Themed { SettingsScreen(viewModel) } }
    }

    override fun onResume() {
        super.onResume()
        viewModel.scope.refresh() // permissions may have changed in the system settings
    }
}

@Composable
fun SettingsScreen(vm: PhoneAccountViewModel) {
    // null means the model has not produced any settings yet.
    val state = vm.uiState.collectAsState().value as SettingsState?
    val callerInfo = vm.exceptionFlow.collectAsState().value as CallerInfoState?
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = 16.dp)) {
            Text(stringResource(R.string.settings), Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.headlineSmall)
            // Until then only the loading bar shows; the caller-info item below is shown either
            // way.
            if (state == null) {
                LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp))
            } else {
                // The prompt appears only while some permission is still missing.
                if (state.missing.isNotEmpty()) PermissionPrompt(state, vm)
                Text(stringResource(R.string.phone_accounts), Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp), style = MaterialTheme.typography.titleMedium)
                if (state.accounts.rows.isEmpty()) Text(stringResource(R.string.phone_accounts_none), Modifier.padding(16.dp))
                // Every row gets the same customer list to choose from.
                state.accounts.rows.forEach { AccountItem(it, state.accounts.customers, vm) }
            }
            HorizontalDivider(Modifier.padding(vertical = 8.dp))
            CallerInfoItem(callerInfo)
            // Shown last, and only when the state carries a phone exception, which the resource
            // formats as its argument.
            state?.phoneException?.let { Text(stringResource(R.string.phone_exception, it), Modifier.padding(16.dp)) }
        }
    }
}

/** An account and the customer its calls are logged for; a tap opens the choice of customers. */
@Composable
private fun AccountItem(row: AccountRow, customers: List<IdName>, vm: PhoneAccountViewModel) {
    // Menu open flag for this row only.
    var open by remember { mutableStateOf(false) }
    val upload = row.upload
    Box {
        ListItem(
            headlineContent = { Text(row.account.label) },
            supportingContent = {
                Column {
                    Text(if (upload == null) stringResource(R.string.upload_none) else stringResource(R.string.upload_to, upload.customerName))
                    // The warning needs an upload customer without permission; with no upload
                    // there is nothing to warn about.
                    if (upload != null && !upload.customerHasPermission) {
                        Text(stringResource(R.string.upload_not_allowed, upload.customerName), color = MaterialTheme.colorScheme.error)
                    }
                }
            },
            trailingContent = { Icon(Icons.Filled.ArrowDropDown, null) },
            modifier = Modifier.clickable { open = true })
        DropdownMenu(open, { open = false }) {
            // The first entry clears the account's customer by passing null; the menu closes
            // before the model is told.
            DropdownMenuItem({ Text(stringResource(R.string.upload_none)) }, { open = false; vm.upsertHelper.g(row.account, null) })
            // One entry per customer, in the order of the list.
            customers.forEach { c -> DropdownMenuItem({ Text(c.name) }, { open = false; vm.upsertHelper.g(row.account, c) }) }
        }
    }
}

/** The caller-info switch as ChannelFlowCollector emits it; a tap runs its action. */
@Composable
private fun CallerInfoItem(state: CallerInfoState?) {
    // Only the on and off states carry an action; CallerInfoLocked and a null state leave the
    // switch disabled.
    val action = when (state) {
        is CallerInfoOff -> state.action
        is CallerInfoOn -> state.action
        else -> null
    }
    // Example: CallerInfoOn with missing true shows a checked, enabled switch over the permission
    // text; CallerInfoOff shows it unchecked over the summary.
    val lacking = state is CallerInfoLocked || state is CallerInfoOn && state.missing
    ListItem(
        headlineContent = { Text(stringResource(R.string.caller_info)) },
        supportingContent = { Text(stringResource(if (lacking) R.string.caller_info_permission else R.string.caller_info_summary)) },
        trailingContent = { Switch(checked = state is CallerInfoOn, onCheckedChange = null, enabled = action != null) },
        modifier = Modifier.toggleable(state is CallerInfoOn, enabled = action != null) { action?.invoke() })
}

/** The permissions missing, with the request (or, once refused, the app's system settings). */
@Composable
private fun PermissionPrompt(state: SettingsState, vm: PhoneAccountViewModel) {
    val context = LocalContext.current
    // Gives the two known permissions readable names and shows any other permission string as it
    // is; POST_NOTIFICATIONS is compared as a string literal.
    val names = state.missing.map { if (it == Manifest.permission.READ_PHONE_STATE) "Phone" else if (it == "android.permission.POST_NOTIFICATIONS") "Notifications" else it }
    Card(Modifier.fillMaxWidth().padding(16.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.permissions_missing, names.joinToString()))
            if (state.refused) Text(stringResource(R.string.permissions_refused))
            Row {
                // trySend does not suspend, so it runs directly in the click handler.
                Button({ vm.requests.trySend(state.missing.toTypedArray()) }) { Text(stringResource(R.string.permissions_grant)) }
                if (state.refused) {
                    // Uri.fromParts builds package:<name>, the form
                    // ACTION_APPLICATION_DETAILS_SETTINGS takes to open this app's page.
                    TextButton({ vm.requests.trySend(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))) }) {
                        Text(stringResource(R.string.permissions_settings))
                    }
                }
            }
        }
    }
}
