package unnamed

import android.util.Log
import de.draviro.android.phone.ListenerService
import java.io.IOException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Suspend lambda (selector 11) started for a caller that matches contacts: asks the server at
 * [domain] for the last task of those contacts (POST /api/app/taskplaner/last-task, the request of
 * SuspendLambdaHelper kind 25) and adds its title to the call's notification while the call lasts.
 */
class ServiceCoroutine(
    @JvmField val service: ListenerService, @JvmField val domain: String, @JvmField val contactIds: ArrayList<Long>,
    @JvmField val call: CallInfo, completion: ux?, @JvmField val selector: Int,
) : k52(2, completion), yg0 {
    @JvmField var label = 0

    override fun g(first: Any?, second: Any?): Any? = (q(second as ux, first) as ServiceCoroutine).s(ce2.a)

    override fun q(completion: ux, value: Any?): ux = ServiceCoroutine(service, domain, contactIds, call, completion, selector)

    override fun s(result: Any?): Any? {
        vv0.t(result)
        if (label != 0) return result
        label = 1
        return (suspend { show(withContext(Dispatchers.IO) { lastTaskTitle() }) }).startCoroutineUninterceptedOrReturn(this)
    }

    private fun lastTaskTitle(): String? = try {
        val request = Request.Builder().url("https://$domain/api/app/taskplaner/last-task")
            .header("X-Nativeclient", "yes")
            .post(contactIds.joinToString(",", "[", "]").toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            JSONObject(response.body!!.string()).optJSONObject("task_info")?.getString("title")
        }
    } catch (e: IOException) {
        Log.w("ListenerService", "could not load the last task", e)
        null
    } catch (e: JSONException) {
        Log.w("ListenerService", "could not load the last task", e)
        null
    }

    private fun show(title: String?): Any {
        val shown = service.notifications[call.id]
        if (title != null && shown != null) {
            service.showNotification(call, NotificationData().apply {
                text = shown.text
                subText = title
                contentIntent = shown.contentIntent
                views = shown.views
            })
        }
        return ce2.a
    }

    companion object {
        // The server client without the device certificate; the login work's client replaces it.
        private val client by lazy { OkHttpClient() }
    }
}
