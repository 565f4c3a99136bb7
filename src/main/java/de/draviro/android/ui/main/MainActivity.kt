package de.draviro.android.ui.main

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import kotlinx.coroutines.channels.ReceiveChannel
import unnamed.MainEvent

/** Stand-in for the main screen's activity (written with the main screen): what SuspendLambdaHelper kind 29 reads. */
abstract class MainActivity : ComponentActivity() {
    abstract val viewModel: Model
    abstract val launcher: ActivityResultLauncher<Any?>

    abstract fun messages(): Messages

    /** The view model's side of activity-result requests. */
    interface Model {
        val launchRequests: ReceiveChannel<Any?>

        fun onEvent(event: MainEvent)
    }

    /** Shows a string resource as a message. */
    fun interface Messages {
        fun e(resId: Int): Any?
    }
}
