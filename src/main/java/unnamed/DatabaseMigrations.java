/*
 * Lists the Room migrations from schema version 1 to 4; each step passes its table names to
 * Database.create.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import de.draviro.android.database.Database;

/**
 * The schema history of "draviro": version 1 held the settings and the address book; 2 added
 * related_entity, 3 the call log, 4 the phone accounts' upload configuration.
 */
public final class DatabaseMigrations {
    /**
     * Room chains these by version: a database at version 2 runs 2 to 3 and then 3 to 4, while one
     * at 4 runs none.
     */
    public static final Migration[] all = {
            new Step(1, 2, "related_entity"),
            new Step(2, 3, "logged_phone_call"),
            new Step(3, 4, "phone_account_upload_configuration"),
    };

    private DatabaseMigrations() {
    }

    /** A migration that adds tables. */
    static final class Step extends Migration {
        final String[] tables;

        Step(int from, int to, String... tables) {
            super(from, to);
            this.tables = tables;
        }

        @Override
        public void migrate(SQLiteConnection connection) {
            // Runs on the connection Room hands to the migration, with the step's table names in
            // the order given.
            Database.create(connection, tables);
        }
    }
}
