/*
 * Reads single setting values by key through a blocking Room query.
 */
package unnamed;

import androidx.room.RoomDatabase;

/** Database.customerDao(): the configuration table (settings by key). */
public final class CustomerDao extends DaoBase {
    public CustomerDao(RoomDatabase database) {
        super(database);
    }

    /** The stored value of a setting, or null. */
    public String getValue(String key) {
        // Read-only and outside a transaction; the result is cast to String, so a null result
        // comes back as null.
        return (String) SharedFunctions.performBlocking(database, true, false, new QueryCallable(key, 2));
    }
}
