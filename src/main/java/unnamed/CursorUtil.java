/*
 * Finds a result column's index by name on the statement that SupportStatement wraps.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;

/** Room's column lookup by name (getColumnIndexOrThrow). */
public final class CursorUtil {
    private CursorUtil() {
    }

    public static int getColumnIndex(SupportStatement statement, String name) {
        // A name with no matching column throws rather than returning -1.
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement.statement, name);
    }
}
