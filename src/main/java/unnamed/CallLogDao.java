/*
 * Writes and reads rows of the logged_phone_call table through prepared SQLite statements. insert
 * runs on a connection the caller already holds, while update opens its own blocking write through
 * SharedFunctions.performBlocking. Both share write, which binds the nine data columns and then
 * the id as parameter 10, matching both the INSERT column list and COLUMNS followed by its WHERE
 * clause. read maps the current result row back by column position.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

import calls.CallState;

import kotlin.Unit;

/** The logged_phone_call DAO (Database.callLogDao() = loggedPhoneCallDao()). */
public class CallLogDao extends DaoBase {
    /**
     * Nine placeholders in the same order that write binds 1 to 9, so the id in the WHERE clause
     * after them becomes parameter 10.
     */
    static final String COLUMNS = "`kind` = ?, `from` = ?, `to` = ?, `start` = ?, `wait` = ?, `length` = ?, `status` = ?, `synced` = ?, `entity_id` = ?";

    public CallLogDao(RoomDatabase database) {
        super(database);
    }

    /** Inserts the row on the connection (Room's insert adapter; CallLogWrite runs it). */
    public void insert(SupportDatabase connection, CallState call) {
        write(connection, "INSERT INTO logged_phone_call (`kind`, `from`, `to`, `start`, `wait`, `length`, `status`, `synced`, `entity_id`, `id`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", call);
    }

    /** Rewrites the row with the call's id. */
    public void update(CallLogEntry call) {
        SharedFunctions.performBlocking(database, false, true, connection -> {
            write((SupportDatabase) connection, "UPDATE logged_phone_call SET " + COLUMNS + " WHERE `id` = ?", call);
            return Unit.INSTANCE;
        });
    }

    private static void write(SupportDatabase connection, String sql, CallState call) {
        // try-with-resources closes the statement after its single step, even when binding or
        // stepping throws.
        try (SQLiteStatement statement = connection.connection.prepare(sql)) {
            statement.bindText(1, call.kind);
            statement.bindText(2, call.from);
            statement.bindText(3, call.to);
            statement.bindLong(4, call.start);
            statement.bindLong(5, call.wait);
            statement.bindLong(6, call.length);
            statement.bindText(7, call.status);
            // SQLite has no boolean type, so synced is stored as 1 or 0, and read turns it back
            // with != 0.
            statement.bindLong(8, call.synced ? 1 : 0);
            statement.bindLong(9, call.entityId);
            statement.bindText(10, call.id);
            statement.step();
        }
    }

    /** The current row of a SELECT * FROM logged_phone_call. */
    static LoggedPhoneCall read(SQLiteStatement s) {
        // Columns are read by index, so the SELECT must return them in exactly the order this
        // constructor expects.
        return new LoggedPhoneCall(s.getText(0), s.getText(1), s.getText(2), s.getText(3), s.getLong(4), s.getLong(5),
                s.getLong(6), s.getText(7), s.getLong(8) != 0, s.getLong(9));
    }
}
