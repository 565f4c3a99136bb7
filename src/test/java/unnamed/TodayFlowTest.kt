/*
 * Collects the first two values of todayFlow in an async on Dispatchers.Unconfined. That runs the
 * collection in this thread up to its first suspension, so the flow is already collecting when the
 * broadcast goes out. Draining the main looper delivers ACTION_DATE_CHANGED, and the second value
 * must again be LocalDate.now().
 */
package unnamed

import android.content.Intent
import android.os.Looper
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Today's date for the contacts screen (kind 28): sent at once and again after a date change. */
@RunWith(RobolectricTestRunner::class)
class TodayFlowTest {
    @Test
    fun sendsTodayAgainOnDateChange() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // take(2) ends the collection after the second date, which lets await return.
        val dates = async(Dispatchers.Unconfined) { todayFlow(context).take(2).toList() }
        context.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(List(2) { LocalDate.now() }, dates.await())
    }

    /** Flows merged with the default concurrency take kotlinx's property, 16 unless set. */
    @Test
    fun mergedFlowsTakeKotlinxDefaultConcurrency() {
        assertEquals(16, FlowDefaults.defaultConcurrency)
    }
}
