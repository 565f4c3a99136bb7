package unnamed;

/** A coroutine scope (see ScopeHandle). */
public interface TaskScope extends kotlinx.coroutines.CoroutineScope {
}
