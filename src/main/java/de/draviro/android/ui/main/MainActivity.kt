/*
 * Starts the main screen, then a lifecycle-bound coroutine for the web UI's requests, then the
 * login, in that order on every creation. Intents that the web UI needs started all go through one
 * launcher; its result is parsed as a file-chooser answer and handed back to the model's
 * launchRequests. setDomain starts the model's domain change in the model's own scope.
 */
package de.draviro.android.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.lifecycleScope
import unnamed.AppState
import unnamed.ClipboardViewModel
import unnamed.CodeLambda
import unnamed.CoroutineBuilders
import unnamed.DomainSetter
import unnamed.MainScreenContent
import unnamed.SuspendLambdaHelper
import unnamed.ViewModelScope
import unnamed.slot
import unnamed.startLogin

/**
 * The app's start: the main screen (MainScreenContent, in the app theme) over ClipboardViewModel's
 * login state; it launches the web UI's activity-result requests (SuspendLambdaHelper kind 29).
 */
class MainActivity : ComponentActivity() {
    val viewModel: ClipboardViewModel by viewModels()

    @JvmField
    val appStateLazy: Lazy<AppState> = lazy { AppState(this) }

    /** Starts a request's intent; a file chooser gets the chosen files. */
    @JvmField
    val launcher: ActivityResultLauncher<Any?> = registerForActivityResult(IntentRequest) {
        // A cancelled chooser yields null, which is passed on unchanged.
        viewModel.launchRequests.result(WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data))
    }

    fun messages(): AppState = appStateLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = slot(composableLambdaInstance(CONTENT_KEY, true, CodeLambda.of(MainScreenContent(this, 0))))!!)
        CoroutineBuilders.launch(lifecycleScope, null, null, SuspendLambdaHelper(29, null, this), 3)
        viewModel.startLogin()
    }

    private object IntentRequest : ActivityResultContract<Any?, ActivityResult>() {
        /**
         * Any input that is not an Intent fails with ClassCastException when the launcher runs.
         */
        override fun createIntent(context: Context, input: Any?) = input as Intent
        override fun parseResult(resultCode: Int, intent: Intent?) = ActivityResult(resultCode, intent)
    }

    companion object {
        /** The stability bits the Compose compiler gives a class ($stable: unstable); read under two names. */
        @JvmField
        val STABLE_FLAGS = 8

        @JvmField
        val REQUEST_CODE = STABLE_FLAGS

        /**
         * Group key of the content lambda; it must stay the same for the same content.
         */
        private const val CONTENT_KEY = 0x4d61696e

        /** The domain typed on the setup screen, handed to the model as ActivityEventHandler type 12 does (DomainSetter). */
        fun setDomain(model: ClipboardViewModel, domain: String) {
            // Runs in the model's scope rather than the activity's, so recreating the activity
            // does not cancel the domain change.
            CoroutineBuilders.launch(ViewModelScope.of(model), null, null, DomainSetter(model, domain, null), 3)
        }
    }
}
