/*
 * Holds the main screen's error reporter and shows short messages as snackbars, each in its own
 * coroutine on the activity's lifecycle scope.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The main screen's state beside its model: the error reporter (snackbar host and details,
 * SuspendLambdaHelper kind 19), the messages the code shows (messages().show(resId)), and as the web
 * screen's ViewState the page's JavaScript dialog.
 */
class AppState(private val activity: ComponentActivity) : ViewState() {
    @JvmField
    val errors = ErrorReporter(activity, SnackbarHostStateHolder(), ErrorDetails())

    val snackbarHostState: SnackbarHostState get() = errors.snackbarHostState.a

    fun show(resId: Int): Any = show(activity.getString(resId))

    /**
     * showSnackbar suspends until the snackbar is dismissed, and the host shows one at a time, so
     * rapid calls queue; destroying the activity cancels them.
     */
    fun show(message: String) = activity.lifecycleScope.launch { snackbarHostState.showSnackbar(message) }

    /** An error: "Something went wrong." with the action "Details", which shows its stack trace (kind 19). */
    override fun report(error: Exception) {
        CoroutineBuilders.launch(activity.lifecycleScope, null, null, SuspendLambdaHelper(errors, error, null, 19), 3)
    }
}
