/*
 * Hands its Room database to DaoBase; as a RunnerFactory, DatabaseQuery accepts it as a runner.
 */
package unnamed;

import androidx.room.RoomDatabase;

/** The related_entity DAO; PhoneAccountViewModel hands it to DatabaseQuery as the query's runner. */
public final class RelatedEntityDao extends DaoBase implements RunnerFactory {
    public RelatedEntityDao(RoomDatabase database) {
        super(database);
    }
}
