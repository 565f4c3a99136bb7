/*
 * Runs one server lookup per matching call. The state machine in s starts a suspend block that
 * fetches the last task of the contacts and then, if the call's notification still exists, posts
 * it again with the task title as subtext. g and q follow the suspend-lambda protocol, so each
 * start gets a fresh instance whose label begins at 0.
 */
package unnamed

import android.util.Log
import de.draviro.android.phone.ListenerService
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Suspend lambda (selector 11) started for a caller that matches contacts: asks the server at
 * [domain] for the last task of those contacts (POST /api/app/taskplaner/last-task, the request of
 * SuspendLambdaHelper kind 25) and adds its title to the call's notification while the call lasts.
 */
class ServiceCoroutine(
    @JvmField val service: ListenerService, @JvmField val domain: String, @JvmField val contactIds: ArrayList<Long>,
    @JvmField val call: CallInfo, completion: Continuation<Any?>?, @JvmField val selector: Int,
) : SuspendLambdaBase(2, completion), BinaryLambda {
    @JvmField var label = 0

    /**
     * first, the scope, is ignored: q builds a fresh copy, and s(Unit) runs it until it finishes
     * or suspends.
     */
    override fun g(first: Any?, second: Any?): Any? = (q(second as Continuation<Any?>, first) as ServiceCoroutine).s(Unit)

    override fun q(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = ServiceCoroutine(service, domain, contactIds, call, completion, selector)

    override fun s(result: Any?): Any? {
        ResultHelpers.throwOnFailure(result)
        // On a resume after the block suspended, result is the block's outcome: a failure was
        // rethrown just above, anything else becomes the final value.
        if (label != 0) return result
        label = 1
        // Returns COROUTINE_SUSPENDED while the request waits; the block's result then reaches
        // this object through s.
        return (suspend { show(lastTaskTitle()) }).startCoroutineUninterceptedOrReturn(this)
    }

    private suspend fun lastTaskTitle(): String? = try {
        // HashSet drops repeated contact ids, so [4, 4, 9] is sent as {4, 9}; IOException is the
        // one exception caught, so any other error fails the coroutine.
        lastTask(ApiServer("https://$domain"), HashSet(contactIds))?.title
    } catch (e: IOException) {
        Log.w("ListenerService", "could not load the last task", e)
        null
    }

    private fun show(title: String?): Any {
        val shown = service.notifications[call.id]
        // A missing notification for call.id means the call's notification was already removed,
        // and the late title is dropped.
        if (title != null && shown != null) {
            service.showNotification(call, NotificationData().apply {
                text = shown.text
                subText = title
                contentIntent = shown.contentIntent
                views = shown.views
            })
        }
        return Unit
    }
}
