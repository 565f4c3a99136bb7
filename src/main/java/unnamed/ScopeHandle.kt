package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope over a context, under every scope name the code casts to (TaskScope);
 * Bridge wraps the scopes that kotlinx hands to the code's lambdas in one.
 */
class ScopeHandle(override val coroutineContext: CoroutineContext) : async.TaskScope
