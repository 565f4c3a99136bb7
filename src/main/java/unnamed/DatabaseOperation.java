package unnamed;

import androidx.sqlite.SQLite;

import de.draviro.android.database.Database;

/**
 * A database chore run inside a transaction (DatabaseTaskLambda): mode 0 clears the synced address
 * book before a full sync writes it anew; mode 1 drops logged calls of entities that no phone
 * account uploads to any more.
 */
public final class DatabaseOperation implements Runnable {
    static final String[] ADDRESS_BOOK = {"address", "contact_info", "contact_type", "customer_role", "customer", "entity",
            "entity_group", "salutation", "related_entity"};

    public final Database database;
    public final int mode;

    public DatabaseOperation(Database database, int mode) {
        this.database = database;
        this.mode = mode;
    }

    @Override
    public void run() {
        SharedFunctions.performBlocking(database, false, true, connection -> {
            SupportDatabase db = (SupportDatabase) connection;
            if (mode == 0) {
                for (String table : ADDRESS_BOOK) {
                    SQLite.execSQL(db.connection, "DELETE FROM " + table);
                }
            } else {
                new DatabaseQueryTask(22).i(db);
            }
            return ce2.a;
        });
    }
}
