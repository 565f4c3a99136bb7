/*
 * Uploads logged calls to a server in the background through WorkManager. scheduleUpload
 * initializes WorkManager with AppWorkerFactory when needed and enqueues one uniquely named
 * CallUploadWorker. The worker calls uploadCalls, which reads unsynced rows and posts them as one
 * JSON array. After a successful response it marks each row synced only if the row is unchanged.
 * Any exception thrown in uploadCalls makes the worker ask for a retry, so rows stay unsynced
 * until a later run succeeds.
 */
package unnamed

import android.content.Context
import android.util.JsonWriter
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import calls.CallState
import com.google.common.util.concurrent.ListenableFuture
import de.draviro.android.database.Database
import java.io.StringWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

// The call-log upload: the work that tasks.CleanupTask (the service's updateRunnable) starts.

/** WorkManager's WorkerFactory; AppServices.createWorker is its body. */
object AppWorkerFactory : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
        AppServices.instance.createWorker(appContext, workerClassName, workerParameters)
}

/** Starts the upload now; a pending one (waiting to retry) gives way to it. */
fun scheduleUpload(context: Context) {
    // The library's own start-up provider is not part of this app's manifest; the first use starts it.
    if (!WorkManager.isInitialized()) {
        // WorkManager.initialize throws if called a second time, hence the isInitialized guard;
        // initializing here also makes AppWorkerFactory build this WorkManager's workers.
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(AppWorkerFactory).build())
    }
    val request = OneTimeWorkRequest.Builder(CallUploadWorker::class.java).build()
    // REPLACE cancels any queued or running work under this name, so only the newest request runs.
    WorkManager.getInstance(context).enqueueUniqueWork("logged_phone_call upload", ExistingWorkPolicy.REPLACE, request)
}

/** Runs uploadCalls on WorkManager's background executor; a failed upload is retried later. */
class CallUploadWorker(context: Context, parameters: WorkerParameters) : ListenableWorkerBase(context, parameters) {
    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { done ->
        backgroundExecutor.execute {
            // done.set completes the future WorkManager waits on; the string the lambda returns is
            // only the adapter's debug tag.
            done.set(try {
                uploadCalls(AppServices.instance.getDatabase(applicationContext))
                Result.success()
            } catch (e: Exception) {
                Log.w("CallUploadWorker", "upload failed", e)
                // Retry makes WorkManager run the worker again later under its backoff policy, so
                // a failed upload leaves its rows unsynced rather than lost.
                Result.retry()
            })
        }
        "CallUploadWorker"
    }
}

/**
 * Drops the calls of entities no longer configured (case 22), sends the unsynced rest to the server
 * of the stored domain and marks each row synced unless it changed meanwhile. Blocking; throws on a
 * failed request. Returns how many calls were sent.
 */
fun uploadCalls(database: Database): Int {
    DatabaseOperation(database, 1).run()
    // Without a stored domain there is no server to send to, so nothing is read and 0 is returned.
    val domain = database.customerDao().getValue("domain") ?: return 0
    @Suppress("UNCHECKED_CAST")
    val calls = SharedFunctions.performBlocking(database, true, false, DatabaseQueryTask(23)) as List<CallState>
    // An empty list sends no request and marks nothing.
    if (calls.isEmpty()) return 0
    val text = StringWriter()
    // use closes the JsonWriter, flushing its buffer into text before toString reads it; synced is
    // not among the fields sent.
    JsonWriter(text).use { w ->
        w.beginArray()
        for (c in calls) {
            w.beginObject().name("id").value(c.id).name("kind").value(c.kind).name("from").value(c.from).name("to").value(c.to)
                .name("start").value(c.start).name("wait").value(c.wait).name("length").value(c.length)
                .name("status").value(c.status).name("entity_id").value(c.entityId).endObject()
        }
        w.endArray()
    }
    val request = LazySettings(domain).request("/api/app/pbx/calls")
        .post(text.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
    // If the response check throws, the marking below never runs, so every row read here is sent
    // again on the next run.
    httpClient().newCall(request).execute().use(::ensureSuccessful)
    SharedFunctions.performBlocking(database, false, true) { connection ->
        for (c in calls) {
            // A row the call path rewrote after it was read keeps synced = 0 and goes with the next upload.
            (connection as SupportDatabase).connection
                .prepare("UPDATE logged_phone_call SET synced = 1 WHERE id = ? AND status = ? AND wait = ? AND length = ?").use { s ->
                    s.bindText(1, c.id); s.bindText(2, c.status); s.bindLong(3, c.wait); s.bindLong(4, c.length); s.step()
                }
        }
    }
    // The synced flags were changed by raw statements, so Room's invalidation tracker is asked to
    // recheck tables and notify queries that observe them.
    database.invalidationTracker.refreshAsync()
    // Counts calls sent, not rows marked: with three calls read and one rewritten meanwhile, two
    // rows become synced and 3 is returned.
    return calls.size
}
