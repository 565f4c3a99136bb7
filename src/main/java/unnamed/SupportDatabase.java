/*
 * Wraps an androidx.sqlite connection for the DbConnection interface. M and prepare both return a
 * new SupportStatement around a freshly prepared statement, so each call gives its own statement.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

/** Room's connection (androidx.sqlite SQLiteConnection) under the names the queries use (also DbConnection). */
public final class SupportDatabase implements DbConnection {
    public final SQLiteConnection connection;

    public SupportDatabase(SQLiteConnection connection) {
        this.connection = connection;
    }

    public SupportStatement prepare(String sql) {
        return new SupportStatement(connection.prepare(sql));
    }

    @Override
    public DbStatement M(String sql) {
        return prepare(sql);
    }
}
