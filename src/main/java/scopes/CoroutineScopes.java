/*
 * Static helpers that build and cancel coroutine scopes; the three methods share no state.
 */
package scopes;

import java.util.concurrent.CancellationException;

import async.TaskScope;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import unnamed.ScopeHandle;

/** kotlinx's scope functions as ListenerService calls them. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static TaskScope scopeOf(CoroutineContext context) {
        // CoroutineScope adds a Job when the context has none, so the handle's context always
        // carries one, which cancelScope needs.
        return new ScopeHandle(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    public static kotlinx.coroutines.Job newSupervisorJob() {
        // A supervisor with no parent: one child failing leaves its siblings running.
        return SupervisorKt.SupervisorJob(null);
    }

    public static void cancelScope(TaskScope scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }
}
