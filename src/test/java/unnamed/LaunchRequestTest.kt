package unnamed

import android.content.Intent
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import de.draviro.android.R
import de.draviro.android.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's launch requests (kind 29): one that no app handles shows a message and reports LaunchFailed. */
@RunWith(RobolectricTestRunner::class)
class LaunchRequestTest {
    class Host : MainActivity() {
        val requests = Channel<Any?>(Channel.UNLIMITED)
        val shown = ArrayList<Int>()
        val events = ArrayList<MainEvent>()
        override val viewModel = object : Model {
            override val launchRequests = requests

            override fun onEvent(event: MainEvent) {
                events += event
            }
        }
        @Suppress("UNCHECKED_CAST")
        override val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {} as ActivityResultLauncher<Any?>

        override fun messages() = Messages { shown += it }

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = SuspendLambdaHelper(29, null, this) as suspend CoroutineScope.() -> Unit)
        }
    }

    @Test
    fun unhandledRequestShowsMessage() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        shadowOf(host.application).checkActivities(true)
        host.requests.trySend(LaunchRequest(Intent("de.draviro.test.NO_SUCH_ACTION")))
        host.requests.trySend(LaunchRequest(Intent(Intent.ACTION_VIEW)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(R.string.no_app_for_action, R.string.no_app_for_action), host.shown)
        assertEquals(listOf<MainEvent>(MainEvent.LaunchFailed, MainEvent.LaunchFailed), host.events)
    }
}
