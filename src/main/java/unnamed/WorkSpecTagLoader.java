/*
 * Callable meant to run against the WorkDatabase held by a WorkDatabaseOwner. The caller supplies
 * the list to fill and reads it after call() returns, so the list is shared state and must only be
 * read once the call finishes.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Collects the rows queried for the id, then returns the result of a second lookup for it.
public final class WorkSpecTagLoader implements Callable {
    public final WorkDatabaseOwner store;
    public final String workSpecId;
    /**
     * Caller-owned list that call() mutates in place rather than copying.
     */
    public final ArrayList collected;

    /**
     * The constructor takes store, list, id, which is not the field declaration order. Swapping
     * the list and id arguments would not compile, because their types differ.
     */
    public WorkSpecTagLoader(WorkDatabaseOwner store, ArrayList collected, String workSpecId) {
        this.store = store;
        this.collected = collected;
        this.workSpecId = workSpecId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkDatabase workDatabase = this.store.database;
        WorkSpecStore workSpecDao = workDatabase.y();
        String workSpecId = this.workSpecId;
        // The query result is cast to List, so any other return type throws ClassCastException.
        List results = (List) DbQueries.execute(workSpecDao.database, true, false, new QueryCallable(workSpecId, 27));
        // Rows are appended, not replaced, so running the same instance twice duplicates them in
        // the list.
        this.collected.addAll(results);
        // Runs after the rows are stored, and uses the same id through the DAO returned by x().
        Object depResult = workDatabase.x().queryById(workSpecId);
        return depResult;
    }
}
