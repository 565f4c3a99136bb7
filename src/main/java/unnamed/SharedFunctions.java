package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

/** Merged static helpers. performBlocking: Room's DBUtil.performBlocking, the query receiving the connection as SupportDatabase. */
public class SharedFunctions {
    public static Object performBlocking(RoomDatabase database, boolean readOnly, boolean inTransaction, Function1 query) {
        return DBUtil.performBlocking(database, readOnly, inTransaction, connection -> query.invoke(new SupportDatabase(connection)));
    }
}
