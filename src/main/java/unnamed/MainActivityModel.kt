/*
 * Drives login and setup from the view model. tryLogin launches a LoginCoroutine in viewModelScope
 * with a predicate on the login state; startLogin and retryLogin differ only in the states they
 * accept and the remember flag. setDomain cleans up and stores the domain off the main thread,
 * marks the setup screen busy, then runs LoginCoroutine in the caller's scope. SuspendBlock lets a
 * suspend run(scope) be called as a two-argument lambda, which DomainSetter and LoginSuccessBlock
 * build on. Settings are written as a delete followed by an insert inside one write transaction.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.draviro.android.database.Database
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// MainActivity model's (ClipboardViewModel's) login entry points and its Kotlin members.

/** Runs the login (LoginCoroutine) if [condition] holds for the state when its turn comes. */
fun ClipboardViewModel.tryLogin(condition: (LoginState) -> Boolean, remember: Boolean) =
    viewModelScope.launch { LoginCoroutine(this@tryLogin, condition, remember)(this) }

/** The first login, while Loading: silent, so a logged-out user gets LoginRequired without a message. */
fun ClipboardViewModel.startLogin() = tryLogin({ it is IdleState }, true)

/** The user's retry after LoginRequired or Failed. */
fun ClipboardViewModel.retryLogin() = tryLogin({ it is IdleState2 || it is FailureState }, false)

/** Brings the address book up to date after a login; a failure only ends it (logged when debuggable). */
suspend fun ClipboardViewModel.syncInBackground(client: ApiClient) {
    try {
        // Any Exception from the sync is caught here, so a failed sync does not propagate to the
        // caller.
        AppServices.instance.syncData(AppServices.instance, database)
    } catch (e: Exception) {
        if (isDebuggable) Log.d("MainActivityModel", "sync with ${client.host} failed", e)
    }
}

/** The setup: stores the domain typed or pasted on the setup screen, then logs in to it. */
suspend fun ClipboardViewModel.setDomain(text: String, scope: CoroutineScope) {
    val domain = text.trim().removePrefix("https://").trimEnd('/')
    // The guard below lets only a DomainScreen that is not busy proceed, so a repeated submit
    // while one is running returns without storing anything.
    val current = uiState
    // An empty domain is refused: the setup screen stays as it is.
    if (domain.isEmpty() || current !is DomainScreen || current.busy) return
    // The screen is marked busy before the suspending write, so a later call during the write hits
    // the busy check and returns; state.value publishes the change.
    uiState = DomainScreen(true)
    state.value = uiState
    // The setting write blocks on the database, so it runs on the IO dispatcher instead of the
    // caller's thread.
    withContext(Dispatchers.IO) {
        database.setSetting("domain", domain)
    }
    pending.set(true)
    // The predicate accepts the DomainScreen state just set above; remember is false for a login
    // started from setup.
    LoginCoroutine(this, { it is DomainScreen }, false)(scope)
}

/** The first download of the address book after a login (AppServices.runMigration). */
object InitialSync {
    suspend fun run(client: ApiClient, database: Database) = AppServices.instance.runMigration(client, database)
}

/** A suspend block as the code launches its lambdas: invoke(scope, continuation). */
abstract class SuspendBlock : BinaryLambda {
    /**
     * Subclasses supply only this body. g starts it with the continuation passed as g's second
     * argument and returns either the result or the suspended marker.
     */
    abstract suspend fun run(scope: CoroutineScope): Any?

    @Suppress("UNCHECKED_CAST")
    override fun g(first: Any?, second: Any?): Any? =
        (suspend { run(first as CoroutineScope) }).startCoroutineUninterceptedOrReturn(second as Continuation<Any?>)
}

/** ActivityEventHandler type 12's block: the setup with the entered text. */
class DomainSetter(private val model: ClipboardViewModel, private val text: String, completion: Continuation<Any?>?) : SuspendBlock() {
    /**
     * The scope handed to g becomes the scope in which setDomain runs its login.
     */
    override suspend fun run(scope: CoroutineScope) = model.setDomain(text, scope)
}

/** Kind 1 (the only one the code makes): hands a message to MainActivity's screen (model.events). */
class LoginSuccessBlock(
    private val model: ClipboardViewModel, private val text: String, completion: Continuation<Any?>?, kind: Int
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope) = model.events.send(text)
}

/** Runs [block] on a connection of the app database (Room's performBlocking); writes in a transaction. */
fun <R> Database.perform(readOnly: Boolean, block: (SQLiteConnection) -> R): R =
    performBlocking(this, readOnly, !readOnly, block)

/** Stores a setting of the configuration table. Blocking. */
fun Database.setSetting(key: String, value: String) = perform(false) { connection -> connection.setSetting(key, value) }

/**
 * Replaces the value of key by deleting any existing rows for it before inserting. When called
 * through Database.setSetting, both statements run in one write transaction and commit together.
 */
fun SQLiteConnection.setSetting(key: String, value: String) {
    // use closes each prepared statement after its single step, even if the step throws.
    prepare("DELETE FROM configuration WHERE key = ?").use { it.bindText(1, key); it.step() }
    prepare("INSERT INTO configuration (key, value) VALUES (?, ?)").use {
        // Bind indexes are 1-based, matching the order of the placeholders in the SQL.
        it.bindText(1, key)
        it.bindText(2, value)
        it.step()
    }
}
