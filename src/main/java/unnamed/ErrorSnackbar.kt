/*
 * Keeps the state behind the main screen's error snackbar and its details dialog as Compose state.
 * SnackbarHostStateHolder shows a snackbar and reports how it ended. ErrorDetails holds which
 * details, if any, are open, and DetailsContent.dismiss() closes the dialog by clearing that same
 * state.
 */
package unnamed

// The main screen's error snackbar (ErrorReporter, SuspendLambdaHelper kind 19): its host and the details it opens.

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation

/** Material3's SnackbarHostState (a); showSnackbar() shows a snackbar and answers how it ended. */
class SnackbarHostStateHolder(@JvmField val a: SnackbarHostState = SnackbarHostState()) {
    companion object {
        /** showSnackbar(message, actionLabel) for a long time, answered as DismissState. */
        @JvmStatic fun showSnackbar(host: SnackbarHostStateHolder, message: String, actionLabel: String?, continuation: Continuation<Any?>, mask: Int): Any? =
            suspendCall(continuation) {
                // Suspends until the snackbar is dismissed or its action is tapped. The result is
                // mapped to DismissState by constant name, so valueOf throws
                // IllegalArgumentException if no constant has that name. mask is not read.
                DismissState.valueOf(host.a.showSnackbar(message, actionLabel, duration = SnackbarDuration.Long).name)
            }
    }
}

/** What the details dialog shows; a is an error's stack trace. */
enum class DetailsKind { a }

/** Details content: the text; dismiss() closes the dialog. */
class DetailsContent(@JvmField val text: String, private val details: ErrorDetails) {
    fun dismiss() {
        // Clearing shown closes whatever dialog is open, not only this content's.
        details.shown.value = null
    }
}

/** The details dialog's state: open(kind, content) opens it, the screen shows shown while set. */
class ErrorDetails {
    /**
     * null means the dialog is closed. Because this is Compose state, any change recomposes the
     * code that reads it.
     */
    @JvmField val shown = mutableStateOf<Pair<DetailsKind, DetailsContent>?>(null)

    fun open(kind: DetailsKind, content: DetailsContent) {
        // Replaces any pair already shown, so at most one details dialog is open at a time.
        shown.value = kind to content
    }
}
