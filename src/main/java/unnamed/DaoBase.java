/*
 * Base of the DAOs, holding the Room database they query.
 */
package unnamed;

import androidx.room.RoomDatabase;

/** What every DAO holds: its database, under both names the callers read (database, db). */
public class DaoBase {
    public final RoomDatabase database;
    /**
     * The same reference as database; neither field changes after construction.
     */
    public final RoomDatabase db;

    public DaoBase(RoomDatabase database) {
        this.database = database;
        this.db = database;
    }
}
