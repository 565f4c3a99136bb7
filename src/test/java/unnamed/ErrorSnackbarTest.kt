/*
 * Builds an ErrorReporter from a fresh SnackbarHostStateHolder and ErrorDetails and launches its
 * kind 19 lambda with an exception. The test waits until a snackbar is current, checks its message
 * and action label, then performs the action. Only after that does the test read what the details
 * holder was given.
 */
package unnamed

import de.draviro.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's error snackbar (kind 19): its details action opens the error's stack trace. */
@RunWith(RobolectricTestRunner::class)
class ErrorSnackbarTest {
    @Test
    fun detailsActionShowsStackTrace() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val reporter = ErrorReporter(context, SnackbarHostStateHolder(), ErrorDetails())
        @Suppress("UNCHECKED_CAST")
        val shown = launch(block = SuspendLambdaHelper(reporter, IllegalStateException("sync broke"), null, 19) as suspend CoroutineScope.() -> Unit)
        // runBlocking runs everything on this one thread, so yield hands it to the launched job
        // until the snackbar is posted. If the job never posts one, this loop does not end.
        while (reporter.snackbarHostState.a.currentSnackbarData == null) yield()
        val snackbar = reporter.snackbarHostState.a.currentSnackbarData!!
        assertEquals(context.getString(R.string.error_occurred), snackbar.visuals.message)
        assertEquals(context.getString(R.string.details), snackbar.visuals.actionLabel)
        snackbar.performAction()
        // The join comes after performAction, so the job's handling of the action has run before
        // the details are read.
        shown.join()
        val (kind, content) = reporter.details.shown.value!!
        assertEquals(DetailsKind.a, kind)
        // The content starts with the exception's toString form, class name then message, as a
        // printed stack trace does.
        assertTrue(content.text.startsWith("java.lang.IllegalStateException: sync broke"))
    }
}
