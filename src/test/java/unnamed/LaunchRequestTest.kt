/*
 * Builds MainActivity and first waits for the initial login to move the model's state off null or
 * IdleState. A launch request with an action that no activity resolves must then call back with
 * null and leave the no-app message in the activity's snackbar. Pausing, stopping and destroying
 * the activity at the end, then idling, lets its work wind down inside the test.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import de.draviro.android.R
import de.draviro.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The main screen's launch requests (kind 29): one that no app handles shows a message and reports LaunchFailed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchRequestTest {
    @Test
    fun unhandledRequestShowsMessage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The first login ends (no progress animation left running).
        val end = System.currentTimeMillis() + 20_000
        // Each round advances the looper clock by 20 ms. The wall-clock limit of 20 s ends the
        // wait even if the state never changes.
        while (activity.viewModel.state.value.let { it == null || it is IdleState } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // With checking on, Robolectric makes startActivity throw ActivityNotFoundException for an
        // intent no registered activity resolves.
        shadowOf(activity.application).checkActivities(true)
        // Starts non-null, so the assertion proves the callback ran and was passed null.
        var chosen: Array<Uri>? = arrayOf(Uri.EMPTY)
        activity.viewModel.launchRequests.request(Intent("de.draviro.test.NO_SUCH_ACTION")) { chosen = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(chosen)
        val shown = activity.messages().snackbarHostState.currentSnackbarData?.visuals?.message
        assertEquals(activity.getString(R.string.no_app_for_action), shown)
        controller.pause().stop().destroy()
        // 100 ms more of looper time runs work posted while the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
