/*
 * Each get call builds the database through a fresh DatabaseBuilder under a fixed name, with
 * migrations added before build.
 */
package storage;

import android.content.Context;

import java.util.Arrays;

import de.draviro.android.database.Database;
import unnamed.DatabaseMigrations;
import unnamed.DatabaseBuilder;

/** Opens the app database as AppServices.getDatabase does (the same instance: see DatabaseBuilder.b). */
public final class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    private DatabaseProvider() {
    }

    public Database get(Context context) {
        DatabaseBuilder builder = DatabaseBuilder.databaseBuilder(context, Database.class, "draviro");
        // Only the first three entries of DatabaseMigrations.all are registered; any later ones
        // are left out.
        builder.addMigrations(Arrays.copyOf(DatabaseMigrations.all, 3));
        return (Database) builder.build();
    }
}
