package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.util.JsonReader
import android.webkit.CookieManager
import androidx.compose.foundation.MutatePriority
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

suspend fun CoroutineScope.loginQuery(
  client: LoginClient,
  accountId: Long?,
  callback: LoginCallback,
  cookieManager: CookieManager,
): LoginResponse {
  // The admin host serves as both the login URL's base and the key for looking up WebView cookies.
  val adminHost = client.adminHost
  val builder = Request.Builder()
  builder.url("$adminHost/api/app/login")
  builder.jsonBody { writer -> writeLoginFields(writer, accountId, callback) }

  builder.addHeader("X-Nativeclient", "yes")
  // A Cookie header is sent only when the cookie manager holds cookies for the admin host.
  cookieManager.getCookie(adminHost)?.let { builder.addHeader("Cookie", it) }

  val call = httpClient().newCall(builder.build())
  // The response is closed by use after parsing. A failed status is checked before any cookies are
  // stored or the body is read.
  return call.await().use { response ->
    ensureSuccessful(response)
    withContext(Dispatchers.Main) {
      client.storeCookies(response, cookieManager)
    }
    loginBodyParse(response)
  }
}

/**
 * @throws LoginException
 */
fun loginBodyParse(response: Response): LoginResponse {
  // Each field stays null until its key appears in the JSON object.
  var ok: Boolean? = null
  var code: String? = null
  var path: String? = null
  JsonReader(response.body!!.charStream()).use { reader ->
    reader.beginObject()
    // Keys other than ok, path and code are skipped, so extra fields in the object do not break
    // parsing.
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "ok" -> ok = reader.nextBoolean()
        "path" -> path = reader.nextString()
        "code" -> code = reader.nextString()
        else -> reader.skipValue()
      }
    }
    reader.endObject()
  }

  // For example, {"ok":false,"code":"unknowncert"} gives UnknownCertResult and
  // {"ok":false,"code":"x"} gives ErrorResponse("x"). A missing ok, or ok false without a code,
  // throws LoginException. A true ok gives success even when path is absent.
  return when {
    ok != null ->
      if (ok == true)
        SuccessResponse(path)
      else
        code?.let { if (it == "unknowncert") UnknownCertResult else ErrorResponse(it) }
          ?: throw LoginException()

    else -> throw LoginException()
  }
}

suspend fun <R> CoroutineScope.mutationQuery(
  priority: MutatePriority,
  mutexHolder: MutexHolder,
  body: suspend () -> R,
): R {
  // The caller's context must contain a Job, or the !! throws.
  val mutation = Mutation(priority, this.coroutineContext[Job]!!)
  while (true) {
    val current = mutexHolder.current.get()

    // MutatePriority compares by declaration order. A Default request arriving while a UserInput
    // mutation is current is refused. An equal or higher priority takes over.
    if (current != null && mutation.priority.compareTo(current.priority) < 0) {
      throw CancellationException("Current mutation had a higher priority")
    }

    // If another caller swapped the current mutation since it was read, the loop re-reads it and
    // checks again.
    if (!mutexHolder.current.compareAndSet(current, mutation))
      continue

    // The replaced mutation loses its turn.
    current?.job?.cancel()
    break
  }

  return mutexHolder.mutex.withLock {
    try {
      body()
    } finally {
      // The slot is cleared only if this mutation still holds it, so a newer mutation that
      // replaced it is not erased.
      mutexHolder.current.compareAndSet(mutation, null)
    }
  }
}

suspend fun <R> CoroutineScope.mutationTwoQuery(
  priority: MutatePriority,
  mutexHolder: MutexHolderTwo,
  body: suspend () -> R,
): R {
  val mutation = LockHolder(priority, this.coroutineContext[Job]!!)
  mutexHolder.proceedMutation(mutation)
  return mutexHolder.mutex.withLock {
    try {
      body()
    } finally {
      mutexHolder.current.compareAndSet(mutation, null)
    }
  }
}

/**
 * Each signal received from the channel emits the animator duration scale, with 1 used when the
 * setting is absent. The observer is unregistered in finally, even on cancellation.
 */
suspend fun FlowCollector<Float>.settingsObserve(
  stateObserver: ContentObserver,
  resolver: ContentResolver,
  scaleUri: Uri,
  channel: Channel<Unit>,
  context: Context,
) {
  resolver.registerContentObserver(scaleUri, false, stateObserver)

  try {
    // Each change signal re-reads the current scale and emits it.
    for (change in channel) {
      emit(
        Settings.Global.getFloat(
          context.contentResolver,
          Settings.Global.ANIMATOR_DURATION_SCALE,
          1f,
        )
      )
    }
  } finally {
    resolver.unregisterContentObserver(stateObserver)
  }
}
