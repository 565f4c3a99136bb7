/*
 * Talks to the user's server for the login. Every request starts from request(), which builds an
 * absolute URL on adminHost, marks it as the native client's and adds the WebView's session
 * cookie. jsonBody and writeLoginFields give the request a JSON body, Call.await runs it, and
 * ensureSuccessful turns a status outside 200 to 299 into an IOException. storeCookies puts the
 * server's Set-Cookie headers back into the CookieManager, so the WebView and later requests share
 * one session. checkLogin runs loginQuery inside coroutineScope, so it returns only once every
 * coroutine started there has finished.
 */
package unnamed

import android.util.JsonWriter
import android.webkit.CookieManager
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The client of the user's server at [host] (a domain, optionally with a port): LoginCoroutine calls
 * it ApiClient, LoginQueryBlock LoginClient. Its requests go through httpClient(), which presents
 * the device certificate, and carry the WebView's session cookies.
 */
class LazySettings(@JvmField val host: String) {
    @JvmField
    val adminHost = "https://$host"

    /**
     * loginQuery gets this client, the user id (null when unknown), the client info and the cookie
     * manager. A failure in any child coroutine cancels the others and is thrown from here.
     */
    suspend fun checkLogin(userId: Long?, clientInfo: LoginCallback, cookieManager: CookieManager): LoginCheckResult =
        coroutineScope { loginQuery(this@LazySettings, userId, clientInfo, cookieManager) }

    /** A request to [path] on this server, marked as the native client's, with the session cookie. */
    fun request(path: String): Request.Builder {
        val builder = Request.Builder().url(adminHost + path).addHeader("X-Nativeclient", "yes")
        // getCookie gives null when the WebView has no cookie for the host, and then no Cookie
        // header is added. This reads the shared CookieManager instance.
        CookieManager.getInstance().getCookie(adminHost)?.let { builder.addHeader("Cookie", it) }
        return builder
    }

    /** Keeps the server's cookies for its host, where the WebView finds them too. */
    fun storeCookies(response: Response, cookieManager: CookieManager) {
        // Each Set-Cookie header is stored on its own, so three headers mean three setCookie calls
        // for the same host.
        for (cookie in response.headers("Set-Cookie")) {
            cookieManager.setCookie(adminHost, cookie)
        }
        // flush writes the cookies to storage now, so they outlast the process ending soon after.
        cookieManager.flush()
    }

    companion object {
        /** A plain client (DefaultProvider 14); the device's client copies its settings. */
        @JvmField
        val defaultSettings: Lazy<Any?> = lazy(DefaultProvider(14))

        /** The client with the device certificate (DefaultProvider 15). */
        @JvmField
        val clientSettings: Lazy<Any?> = lazy(DefaultProvider(15))
    }
}

/**
 * Both names mean the same class, so an ApiClient and a LoginClient are interchangeable.
 */
typealias ApiClient = LazySettings
typealias LoginClient = LazySettings

/** The HTTP client for the user's server: it presents the device certificate. */
fun httpClient(): OkHttpClient = LazySettings.clientSettings.value as OkHttpClient

/** POSTs the JSON object that [block] writes. */
fun Request.Builder.jsonBody(block: (JsonWriter) -> Unit): Request.Builder {
    val text = StringWriter()
    // use closes the writer even if block throws. Closing throws IOException if block left a
    // nested array or object open.
    JsonWriter(text).use { writer ->
        writer.beginObject()
        // block writes only name/value pairs inside the braces added here. With writeLoginFields
        // and id 7 the body is {"user_id":7,"device":…,"app":…,"version":…}.
        block(writer)
        writer.endObject()
    }
    // The media type names no charset, so okhttp encodes the text as UTF-8.
    return post(text.toString().toRequestBody("application/json".toMediaType()))
}

/** The login's fields: the user id when known, and what the client is. */
fun writeLoginFields(writer: JsonWriter, accountId: Long?, callback: LoginCallback) {
    // With a null id the user_id field is left out rather than written as null.
    if (accountId != null) writer.name("user_id").value(accountId)
    writer.name("device").value(callback.device)
    writer.name("app").value(callback.app)
    writer.name("version").value(callback.version)
}

/** Runs the call on okhttp's dispatcher; cancelling the coroutine cancels the call. */
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    // Every HTTP status resumes with the Response, so callers check it with ensureSuccessful; only
    // transport failures throw here.
    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) = continuation.resumeWith(Result.success(response))
        override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)
    })
}

fun ensureSuccessful(response: Response) {
    // isSuccessful covers 200 to 299. trim drops the trailing space when the reason phrase is
    // empty, so a bare 404 gives "HTTP 404".
    if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}".trim())
}

/** The text a failed login shows. */
fun describeError(e: Exception): String = e.message ?: e.javaClass.name

/** How long Loading stays up at least, so it does not flash. */
suspend fun waitMinimumLoadingTime() = delay(500)

/** A successful login confirms the domain that was entered. */
fun clearPending(pending: AtomicBoolean) = pending.set(false)
