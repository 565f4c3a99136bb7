/*
 * Renders the main screen from the model's current UiState, choosing one body per state inside a
 * Scaffold. A LaunchedEffect drains the model's event channel for as long as the model stays the
 * same and turns messages and exceptions into AppState snackbars. AppState also drives the
 * error-details dialog: it appears whenever a details entry is shown and closes through that
 * entry's dismiss. Setup submits the trimmed domain through MainActivity.setDomain, and both
 * notices retry the login.
 */
package de.draviro.android.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.draviro.android.R
import unnamed.ActiveState
import unnamed.AppState
import unnamed.ClipboardViewModel
import unnamed.Condition
import unnamed.DomainScreen
import unnamed.FailureState
import unnamed.IdleState
import unnamed.IdleState2
import unnamed.UiState
import unnamed.ValueSupplier
import unnamed.CommonUtils
import unnamed.UiComposer
import unnamed.tryLogin
import unnamed.retryLogin

/**
 * The main screen (SharedFunctions.mainScreen): a bar with Settings, About and Exit over the login
 * state: setup with the domain field, loading, login required, failed with its text, or the server's
 * web UI once logged in (CommonUtils.WebViewContent: a 401 logs in again, a closed window exits,
 * outside links and file choosers go to onLaunch). The model's messages (String) and errors (Exception, with "Details" opening
 * the stack trace) show as snackbars.
 */
@Composable
fun MainScreen(
    model: ClipboardViewModel, appState: AppState, onExit: ValueSupplier, onSettings: ValueSupplier,
    onAbout: ValueSupplier, onLaunch: Condition
) {
    // A null state falls back to IdleState, which the else branch shows as a spinner.
    val state = model.state.value as UiState? ?: IdleState
    // Keyed on the model, so the loop restarts only for a new model; it suspends between events
    // and drops values that are neither String nor Exception.
    LaunchedEffect(model) {
        for (event in model.events) when (event) {
            is String -> appState.show(event)
            is Exception -> appState.report(event)
        }
    }
    Scaffold(
        topBar = { MainBar(onExit, onSettings, onAbout) },
        snackbarHost = { SnackbarHost(appState.snackbarHostState) }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) {
            when (state) {
                is DomainScreen -> Setup(state.busy) { MainActivity.setDomain(model, it) }
                is ActiveState -> {
                    // Remembered per model, so the web view gets the same relogin object across
                    // recompositions; the login it starts is given a predicate matching
                    // ActiveState.
                    val relogin = remember(model) { object : ValueSupplier { override fun invoke(): Any = model.tryLogin({ it is ActiveState }, false) } }
                    CommonUtils.WebViewContent(state, appState, relogin, onExit, onLaunch, UiComposer.of(currentComposer), 0)
                }
                is IdleState2 -> Notice(stringResource(R.string.login_required)) { model.retryLogin() }
                is FailureState -> Notice(state.text) { model.retryLogin() }
                else -> CircularProgressIndicator()
            }
        }
    }
    // second of the shown pair holds the details. The dialog exists only while it is non-null, and
    // both OK and a tap outside dismiss it.
    appState.errors.details.shown.value?.second?.let { details ->
        AlertDialog(
            onDismissRequest = details::dismiss,
            confirmButton = { TextButton(details::dismiss) { Text(stringResource(android.R.string.ok)) } },
            title = { Text(stringResource(R.string.details)) },
            text = { Text(details.text, Modifier.verticalScroll(rememberScrollState()), style = MaterialTheme.typography.bodySmall) }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MainBar(onExit: ValueSupplier, onSettings: ValueSupplier, onAbout: ValueSupplier) {
    // Menu open flag, remembered only for this composition.
    var open by remember { mutableStateOf(false) }
    TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = {
        IconButton({ open = true }) { Icon(Icons.Filled.MoreVert, stringResource(R.string.more)) }
        DropdownMenu(open, { open = false }) {
            for ((label, action) in listOf(R.string.settings to onSettings, R.string.about to onAbout, R.string.exit to onExit)) {
                // The menu closes before the action runs, so it does not stay open if the action
                // keeps this screen.
                DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = { open = false; action.invoke() })
            }
        }
    })
}

/** The setup: the server's domain; while busy the field and button wait for the login. */
@Composable
private fun Setup(busy: Boolean, onSubmit: (String) -> Unit) {
    // Saveable, so the typed domain survives rotation and process recreation.
    var domain by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.setup_hint))
        OutlinedTextField(
            domain, { domain = it }, Modifier.fillMaxWidth(), enabled = !busy, singleLine = true,
            label = { Text(stringResource(R.string.server_domain)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
            keyboardActions = KeyboardActions(onGo = { onSubmit(domain.trim()) })
        )
        Button({ onSubmit(domain.trim()) }, Modifier.align(Alignment.End), enabled = !busy) { Text(stringResource(R.string.connect)) }
        if (busy) LinearProgressIndicator(Modifier.fillMaxWidth())
    }
}

/** A login that did not get through: its text and a retry. */
@Composable
private fun Notice(text: String, onRetry: () -> Unit) {
    // Padded but not filling, so the parent Box centers it.
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text, textAlign = TextAlign.Center)
        Button(onRetry) { Text(stringResource(R.string.retry)) }
    }
}
