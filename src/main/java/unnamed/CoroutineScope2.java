package unnamed;

/** A coroutine scope (see ScopeHandle). */
public interface CoroutineScope2 extends async.TaskScope {
}
