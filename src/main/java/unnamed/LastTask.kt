/*
 * Fetches the caller information's last task from the user's server with okhttp. lastTask runs
 * SuspendLambdaHelper kind 25 on Dispatchers.IO. A request is filled in through RequestBuilder,
 * gets a JSON body from a writer such as IdsJsonWriter through postJson, and becomes an
 * HttpRequest. That request is run as an HttpCall on the device-certificate client. await enqueues
 * the call and returns an HttpResponse, which has to be closed once read.
 */
package unnamed

import android.util.JsonWriter
import java.io.Closeable
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

// The caller information's last task (SuspendLambdaHelper kind 25) and the okhttp pieces it names.

/** The user's server: baseUrl is "https://<domain>". */
class ApiServer(val baseUrl: String)

/** A task of the server's task planner. */
data class TaskInfo(val id: Long, val title: String, val ownerId: Long)

/** The last task whose owner is one of the entities, or null when there is none. */
suspend fun lastTask(server: ApiServer, entityIds: Set<Long>): TaskInfo? =
    WithContext.runIn(Dispatchers.IO, SuspendLambdaHelper(server, entityIds, null, 25)) as TaskInfo?

/** okhttp's Request.Builder (kind 5 of a merged class whose other role holds a flow). */
class RequestBuilder(kind: Int) {
    /**
     * The okhttp builder that url, addHeader and postJson fill in before HttpRequest builds from
     * it.
     */
    @JvmField val builder = Request.Builder()
    @JvmField var flow: Any? = null

    fun url(url: String) = builder.url(url)

    fun addHeader(name: String, value: String) = builder.addHeader(name, value)
}

/** A JSON writer; kind 9 writes the ids as a JSON array. */
class IdsJsonWriter(kind: Int, private val ids: Set<*>) : Function1<JsonWriter, Any?> {
    override fun invoke(writer: JsonWriter): Any? {
        writer.beginArray()
        // Each id must be a Number. The ids {3, 5} write [3,5], and an empty set writes [].
        for (id in ids) writer.value((id as Number).toLong())
        // Returns what endArray returns, the same writer.
        return writer.endArray()
    }
}

/** Makes the request a POST of the JSON that write puts out (UpdaterHelpers.postJson). */
fun postJson(builder: RequestBuilder, write: Function1<JsonWriter, Any?>) {
    val text = StringWriter()
    // use closes the JsonWriter even when write throws. Closing throws IOException if write left
    // an array or object open.
    JsonWriter(text).use { write(it) }
    // Unlike jsonBody, nothing is wrapped around what write puts out, and the body goes out as
    // UTF-8 JSON.
    builder.builder.post(text.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
}

/** okhttp's Request, built from the builder. */
class HttpRequest(builder: RequestBuilder) {
    /**
     * Built at construction, so later changes to the builder do not reach this request.
     */
    @JvmField val request: Request = builder.builder.build()
}

/** The client of the server calls: the one with the device certificate. */
object ApiClients {
    /**
     * Every call returns the same client, held by the lazy clientSettings.
     */
    @JvmStatic fun client(): OkHttpClient = httpClient()
}

/** okhttp's call of the request. */
class HttpCall(client: OkHttpClient, request: HttpRequest) : Call by client.newCall(request.request)

/** okhttp's Response and its body. */
class HttpResponse(@JvmField val response: Response) : Closeable by response {
    /**
     * Taken from the response at construction. Closing the HttpResponse closes the response and
     * its body.
     */
    @JvmField val body: ResponseBody? = response.body
}

/** Call.await(): enqueues the call and resumes with its response; cancelling cancels the call. */
suspend fun await(call: Call): HttpResponse = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { call.cancel() }
    // The callbacks run on okhttp's dispatcher threads. Once the coroutine is cancelled, the call
    // is cancelled too and ends in onFailure.
    call.enqueue(object : Callback {
        // Any HTTP status counts as a response here, 404 included; only transport failures reach
        // onFailure.
        override fun onResponse(call: Call, response: Response) = continuation.resume(HttpResponse(response))

        // The IOException is thrown at the suspended await call.
        override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
    })
}
