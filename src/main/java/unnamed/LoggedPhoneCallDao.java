/*
 * Gives CallLogDao the name PhoneAccountViewModel uses.
 */
package unnamed;

import androidx.room.RoomDatabase;

/** The logged_phone_call DAO under PhoneAccountViewModel's name (see CallLogDao). */
public final class LoggedPhoneCallDao extends CallLogDao {
    public LoggedPhoneCallDao(RoomDatabase database) {
        // The Room database goes straight to CallLogDao.
        super(database);
    }
}
