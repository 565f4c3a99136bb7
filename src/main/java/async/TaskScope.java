package async;

/** A coroutine scope (see unnamed.ScopeHandle). */
public interface TaskScope extends unnamed.TaskScope {
}
