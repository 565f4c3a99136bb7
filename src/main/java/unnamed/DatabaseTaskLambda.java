/*
 * Suspend lambda that runs one of two database operations on database, chosen by switchCase. g
 * creates a fresh copy bound to the given continuation and runs it at once, with Unit as the
 * resumed result.
 */
package unnamed;

import de.draviro.android.database.Database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class DatabaseTaskLambda extends SuspendLambdaBase implements BinaryLambda {
    public final Database database;
    public final int switchCase;

    public DatabaseTaskLambda(Database database, Continuation<Object> completion, int switchCase) {
        super(2, completion);
        this.switchCase = switchCase;
        this.database = database;
    }

    @Override
    public final Continuation<Object> q(Continuation<Object> completion, Object value) {
        // The copy keeps this instance's database and branch; value, the coroutine scope, is not
        // stored.
        switch (this.switchCase) {
            case 0:
                return new DatabaseTaskLambda(this.database, completion, 0);
            default:
                return new DatabaseTaskLambda(this.database, completion, 1);
        }
    }

    @Override
    public final Object s(Object result) {
        int i = this.switchCase;
        Database database = this.database;
        switch (i) {
            case 0:
                // ResultHelpers.throwOnFailure(result) runs first, before any database work.
                ResultHelpers.throwOnFailure(result);
                DatabaseOperation task = new DatabaseOperation(database, 0);
                // getClass() here only forces a NullPointerException if database is null.
                database.getClass();
                // The two branches differ only in the second argument given to DatabaseOperation,
                // and whatever database.p returns is passed back as the result.
                return database.p(new IndexedLambda(19, task));
            default:
                ResultHelpers.throwOnFailure(result);
                DatabaseOperation task2 = new DatabaseOperation(database, 1);
                database.getClass();
                return database.p(new IndexedLambda(19, task2));
        }
    }

    @Override
    public final Object g(Object p1, Object p2) {
        switch (this.switchCase) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) p1;
                Continuation<Object> continuation = (Continuation<Object>) p2;
                // Each call builds a new instance through q, so a run never reuses the state of an
                // earlier run.
                return ((DatabaseTaskLambda) q(continuation, coroutineScope)).s(Unit.INSTANCE);
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) p1;
                Continuation<Object> continuation2 = (Continuation<Object>) p2;
                return ((DatabaseTaskLambda) q(continuation2, coroutineScope2)).s(Unit.INSTANCE);
        }
    }
}
