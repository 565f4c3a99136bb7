/*
 * Wraps an androidx.sqlite statement for the DbStatement interface. G, k and j forward to step,
 * getText and bindText, which forward to the wrapped statement. step() returns true while a row is
 * available, and column reads use 0-based indices.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/** An androidx.sqlite SQLiteStatement under the names the queries use (also DbStatement); bindText takes the value first. */
public final class SupportStatement implements DbStatement {
    public final SQLiteStatement statement;

    public SupportStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public boolean step() {
        return statement.step();
    }

    public String getText(int index) {
        return statement.getText(index);
    }

    public void bindText(String value, int index) {
        // Swaps the arguments to androidx's (index, value) order; binding indices start at 1.
        statement.bindText(index, value);
    }

    @Override
    public boolean G() {
        return step();
    }

    @Override
    public long getLong(int index) {
        return statement.getLong(index);
    }

    @Override
    public String k(int index) {
        return getText(index);
    }

    @Override
    public void j(String value, int index) {
        bindText(value, index);
    }

    @Override
    public boolean isNull(int index) {
        return statement.isNull(index);
    }

    @Override
    public void close() {
        // Releases the wrapped statement, which cannot be used afterwards.
        statement.close();
    }
}
