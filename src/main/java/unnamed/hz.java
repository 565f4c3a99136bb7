package unnamed;

/** A coroutine scope (kotlinx CoroutineScope), as the code casts it (see ScopeHandle). */
public interface hz extends kotlinx.coroutines.CoroutineScope {
}
