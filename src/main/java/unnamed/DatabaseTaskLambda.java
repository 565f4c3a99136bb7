package unnamed;

import de.draviro.android.database.Database;

/**
 * Coroutine body with two variants: switchCase 0 runs DatabaseOperation mode 0, and any other
 * value runs mode 1.
 */
public final class DatabaseTaskLambda extends k52 implements BinaryLambda {
    public final Database database;
    public final int switchCase;

    public DatabaseTaskLambda(Database database, ux completion, int switchCase) {
        super(2, completion);
        this.switchCase = switchCase;
        this.database = database;
    }

    @Override
    public final ux q(ux completion, Object value) {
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
                // ResultChecker.t(result) runs first, before any database work.
                ResultChecker.t(result);
                DatabaseOperation task = new DatabaseOperation(database, 0);
                database.getClass();
                return database.p(new IndexedLambda(19, task));
            default:
                ResultChecker.t(result);
                DatabaseOperation task2 = new DatabaseOperation(database, 1);
                database.getClass();
                return database.p(new IndexedLambda(19, task2));
        }
    }

    @Override
    public final Object g(Object p1, Object p2) {
        switch (this.switchCase) {
            case 0:
                hz coroutineScope = (hz) p1;
                ux continuation = (ux) p2;
                // Each call works on a new copy from q, so instances are not reused across
                // invocations.
                return ((DatabaseTaskLambda) q(continuation, coroutineScope)).s(ce2.a);
            default:
                hz coroutineScope2 = (hz) p1;
                ux continuation2 = (ux) p2;
                return ((DatabaseTaskLambda) q(continuation2, coroutineScope2)).s(ce2.a);
        }
    }
}
