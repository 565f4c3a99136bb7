/*
 * A query over a database connection, chosen by kind. Only kind 2 is handled here: it reads one
 * configuration value by key.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/**
 * Merged query over a connection, by kind. Kind 2: the configuration value of a key, or null
 * (WorkDiagnostics' kinds 15 and 27 belong to WorkManager's tables and are not written here).
 */
public final class QueryCallable implements Condition {
    public final String key;
    public final int kind;

    public QueryCallable(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object apply(Object connection) {
        // Any other kind throws instead of returning null, so it cannot pass for a missing key.
        if (kind != 2) {
            throw new IllegalArgumentException("QueryCallable kind " + kind);
        }
        try (SQLiteStatement statement = ((SupportDatabase) connection).connection.prepare("SELECT `value` FROM configuration WHERE `key` = ?")) {
            statement.bindText(1, key);
            // Returns null both when no row matches and when the stored value is SQL NULL. isNull
            // is read only after step has found a row.
            return statement.step() && !statement.isNull(0) ? statement.getText(0) : null;
        }
    }
}
