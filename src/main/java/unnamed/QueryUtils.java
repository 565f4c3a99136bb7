/*
 * Forwards to Room's StringUtil.appendPlaceholders. For example, count 3 appends "?,?,?", as used
 * inside an IN (...) list.
 */
package unnamed;

import androidx.room.util.StringUtil;

/** Room's query-building helpers: appendPlaceholders adds count "?" separated by commas. */
public final class QueryUtils {
    private QueryUtils() {
    }

    public static void appendPlaceholders(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
