/*
 * Runs one of two fixed database chores as a Runnable, chosen by mode.
 */
package unnamed;

import de.draviro.android.database.Database;

import kotlin.Unit;

/**
 * A database chore run inside a transaction (DatabaseTaskLambda): mode 0 clears the synced address
 * book before a full sync writes it anew; mode 1 drops logged calls of entities that no phone
 * account uploads to any more.
 */
public final class DatabaseOperation implements Runnable {
    public final Database database;
    public final int mode;

    public DatabaseOperation(Database database, int mode) {
        this.database = database;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Asks for a writable connection inside a transaction, so the chore's statements share one
        // connection.
        SharedFunctions.performBlocking(database, false, true, connection -> {
            SupportDatabase db = (SupportDatabase) connection;
            if (mode == 0) {
                SyncTasksKt.clearAddressBook(db);
            } else {
                new DatabaseQueryTask(22).i(db);
            }
            return Unit.INSTANCE;
        });
    }
}
