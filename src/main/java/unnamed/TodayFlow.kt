/*
 * Builds a date flow with callbackFlow, whose producer block is a SuspendLambdaHelper.
 * DateChangeReceiver passes each broadcast to SuspendLambdaHelper.checkTodayResult along with the
 * producer scope. CloseBlock serves three cleanups and tells them apart only by the runtime types
 * of its two stored values, never by a kind number.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.material3.SnackbarData
import java.time.LocalDate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Today's date, again after every date, time or time zone change (SuspendLambdaHelper kind 28). */
@Suppress("UNCHECKED_CAST")
fun todayFlow(context: Context): Flow<LocalDate> =
    callbackFlow(SuspendLambdaHelper(28, null, context) as suspend ProducerScope<LocalDate>.() -> Unit)

/** Sends today's date into the scope on each broadcast (kind 1). */
class DateChangeReceiver(kind: Int, private val scope: ChannelProducer) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = SuspendLambdaHelper.checkTodayResult(scope)
}

/**
 * An awaitClose block: removes kind 5's constraint listener (stopping the tracker after the last), or unregisters
 * kind 28's receiver; kind 23 is a snackbar's onAnimationFinish (a key no longer current leaves the items).
 */
class CloseBlock private constructor(private val a: Any?, private val b: Any?) : ValueSupplier {
    constructor(kind: Int, controller: ConstraintController, listener: ControllerListener) : this(controller, listener)
    constructor(context: Context, receiver: DateChangeReceiver) : this(context as Any?, receiver)
    constructor(kind: Int, key: SnackbarData?, state: FadeInFadeOutState) : this(key, state)

    override fun invoke(): Any? {
        // Only the snackbar case stores a FadeInFadeOutState second. The other two cases are told
        // apart by whether the first value is a Context, and anything else is taken for a
        // ConstraintController.
        if (b is FadeInFadeOutState) {
            // Items are removed only for a key that is no longer current; closing the current key
            // changes nothing.
            if (a != b.current) {
                b.items.removeAll { it.key == a }
                b.scope?.invalidate()
            }
        } else if (a is Context) {
            a.unregisterReceiver(b as BroadcastReceiver)
        } else {
            val tracker = (a as ConstraintController).tracker
            synchronized(tracker.lock) {
                // The removal and the emptiness test share tracker.lock. The receiver is
                // unregistered only when this call actually removed the listener and left none, so
                // a repeated close unregisters nothing.
                if (tracker.listeners.remove(b) && tracker.listeners.isEmpty()) tracker.context.unregisterReceiver(tracker.receiver)
            }
        }
        return Unit
    }
}
