/*
 * Holds only the database, passed up to DaoBase; it declares no queries of its own.
 */
package unnamed;

import androidx.room.RoomDatabase;

/** A DAO of the app database; its queries are the callables its callers pass to performBlocking or createFlow. */
public final class ContactInfoDao extends DaoBase {
    public ContactInfoDao(RoomDatabase database) {
        super(database);
    }
}
