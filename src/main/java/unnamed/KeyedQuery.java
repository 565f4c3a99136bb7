/*
 * Looks up one logged_phone_call row by its id on the given connection.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/** The logged_phone_call row of a call id, or null (kind 10, the only one). */
public final class KeyedQuery implements Condition {
    public final String callId;
    public final int kind;

    public KeyedQuery(String callId, int kind) {
        this.callId = callId;
        this.kind = kind;
    }

    @Override
    public Object apply(Object connection) {
        // The connection must be a SupportDatabase. Try-with-resources closes the statement even
        // when reading throws.
        try (SQLiteStatement statement = ((SupportDatabase) connection).connection.prepare("SELECT * FROM logged_phone_call WHERE `id` = ?")) {
            statement.bindText(1, callId);
            // Index 1 is the single ? placeholder. When step() is false there is no row and the
            // result is null; otherwise only the first row is read.
            return statement.step() ? CallLogDao.read(statement) : null;
        }
    }
}
