/*
 * Runs one login attempt for a ClipboardViewModel while holding its lock, publishing Loading and
 * then Setup, LoggedIn, LoginRequired or Failed. The condition reads uiState inside the lock, so a
 * later attempt sees the state that the previous attempt left. Host reads, the server check and
 * the local-data check run on Dispatchers.IO.
 */
package unnamed

import android.util.Log
import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import de.draviro.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LoginCoroutine(
    private val model: ClipboardViewModel,
    private val condition: (LoginState) -> Boolean,
    private val remember: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        model.lock.withLock {
            // Returning here skips Loading, so a rejected attempt changes no state.
            if (!condition(model.uiState)) return@withLock

            model.publish(LoginState.Loading)

            // This job is launched and not awaited here, so the host read and the server check run
            // alongside it. Only the failure path, and the NotLoggedIn path when remember is
            // false, join it later.
            val pendingWait = scope.launch { waitMinimumLoadingTime() }

            val host = withContext(Dispatchers.IO) { model.readServerHost() }
            // A missing host publishes Setup(false) at once, without joining pendingWait.
            if (host == null) {
                model.publish(LoginState.Setup(false))
                return@withLock
            }

            try {
                val client = ApiClient(host)
                val cookieManager = CookieManager.getInstance()

                val response = withContext(Dispatchers.IO) {
                    client.checkLogin(model.userId, model.clientInfo, cookieManager)
                }

                when (response) {
                    is LoginCheckResult.Success -> {
                        val hasLocalData = withContext(Dispatchers.IO) { model.hasLocalData() }
                        // With local data, the sync is launched in viewModelScope and not awaited,
                        // so LoggedIn may be published before it finishes. Without local data,
                        // InitialSync.run finishes first.
                        if (hasLocalData) {
                            model.viewModelScope.launch { model.syncInBackground(client) }
                        } else {
                            InitialSync.run(client, model.database)
                        }

                        clearPending(model.pending)

                        val path = response.path
                        val url = "https://" + host + "/" + (path ?: "").removePrefix("/")
                        model.publish(LoginState.LoggedIn(url, host))
                    }
                    is LoginCheckResult.NotLoggedIn -> {
                        if (!remember) {
                            pendingWait.join()
                            model.showStringResource(R.string.login_required)
                        }
                        model.publish(LoginState.LoginRequired())
                    }
                    is LoginCheckResult.Failure ->
                        throw RuntimeException("unexpected server response: ".plus(response.message))
                    else -> throw RuntimeException("unexpected server response")
                }
            } catch (e: Exception) {
                // Any exception from the check or the sync lands here, including the
                // RuntimeExceptions thrown above.
                if (model.isDebuggable) {
                    Log.d("MainActivityModel", "tryLogin() failed", e)
                }
                pendingWait.join()
                model.publish(LoginState.Failed(describeError(e)))
            }
        }
    }

    // Stores the new state and hands it to the observers
    private fun ClipboardViewModel.publish(newState: LoginState) {
        // Later attempts pass uiState to condition.
        uiState = newState
        state.value = newState
    }
}
