/*
 * Wraps Room's builder so that each database file gets one RoomDatabase per process.
 * databaseBuilder() records the file's absolute path and addMigrations() configures the builder.
 * build() checks a static map keyed by that path before building anything.
 */
package unnamed;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Room.databaseBuilder as AppServices.getDatabase calls it: databaseBuilder() opens a builder, addMigrations()
 * adds migrations, build() builds. One database file is opened once: build() returns the instance already built
 * for the same file, so every way of reaching the database gets the same object.
 */
public final class DatabaseBuilder {
    /**
     * Entries are never removed, so a built database stays reachable for the life of the process.
     */
    private static final Map<String, RoomDatabase> opened = new HashMap<>();
    private final RoomDatabase.Builder<?> builder;
    private final String path;

    private DatabaseBuilder(RoomDatabase.Builder<?> builder, String path) {
        this.builder = builder;
        this.path = path;
    }

    public static <T extends RoomDatabase> DatabaseBuilder databaseBuilder(Context context, Class<T> type, String name) {
        // The application context keeps the builder and the database from holding on to an
        // activity or service.
        Context app = context.getApplicationContext();
        return new DatabaseBuilder(new RoomDatabase.Builder<>(JvmClassMappingKt.getKotlinClass(type), name, () -> {
            try {
                // Room calls this factory to create the database class, which needs an accessible
                // no-argument constructor; any reflective failure becomes an
                // IllegalStateException.
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
        }, app), app.getDatabasePath(name).getPath());
    }

    public DatabaseBuilder addMigrations(Migration... migrations) {
        builder.addMigrations(migrations);
        return this;
    }

    public RoomDatabase build() {
        // The lock makes concurrent first calls build only once. Because the key is the file path,
        // a second builder for the same file gets the first instance, and its own migrations are
        // never used.
        synchronized (opened) {
            RoomDatabase database = opened.get(path);
            if (database == null) {
                database = builder.build();
                opened.put(path, database);
            }
            return database;
        }
    }
}
