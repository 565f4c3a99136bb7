/*
 * A static pass-through: observe hands the database, table names and query to
 * StaticHelpers.createFlow and returns its Flow as is.
 */
package unnamed;

import androidx.room.RoomDatabase;

import kotlinx.coroutines.flow.Flow;

/** Room's createFlow under EntityRefresher's name (see StaticHelpers.createFlow). */
public final class QueryFlows {
    private QueryFlows() {
    }

    public static Flow observe(RoomDatabase database, String[] tables, Object query) {
        return StaticHelpers.createFlow(database, tables, query);
    }
}
