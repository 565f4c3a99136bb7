/*
 * Runs one entity-detail query on a connection, choosing the SQL by kind. Kind -1 returns a single
 * Entity or null; kinds 2, 0 and every other kind collect all rows into a list. The mappers read
 * columns by position, so they depend on each table's column order in SELECT *.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import java.time.LocalDate;
import java.util.ArrayList;

/**
 * The contact detail queries of an entity (EntityRefresher): the entity itself (or null), or by
 * kind its contact infos (2), addresses (0) or related entities (4).
 */
public final class QueryLambda implements Condition {
    public final int kind;
    public final long entityId;

    public QueryLambda(long entityId, EntityDao dao) {
        // Selects kind -1, the lookup of the entity row itself by id.
        this(-1, entityId);
    }

    public QueryLambda(int kind, long entityId) {
        this.kind = kind;
        this.entityId = entityId;
    }

    @Override
    public Object apply(Object connection) {
        // Any kind other than -1, 2 and 0 gets the related-entity join; for example, kind 4. That
        // branch selects entity.* so its rows map through entity(s).
        String sql = kind == -1 ? "SELECT * FROM entity WHERE id = ?"
                : kind == 2 ? "SELECT * FROM contact_info WHERE entity1 = ? ORDER BY id"
                : kind == 0 ? "SELECT * FROM address WHERE entity1 = ? ORDER BY id"
                : "SELECT entity.* FROM related_entity JOIN entity ON (entity.id = related_entity.entity2) WHERE related_entity.entity1 = ? ORDER BY entity.label";
        try (SQLiteStatement s = ((SupportDatabase) connection).connection.prepare(sql)) {
            s.bindLong(1, entityId);
            // Only one step is taken, so at most the first row is read.
            if (kind == -1) {
                return s.step() ? entity(s) : null;
            }
            ArrayList<Object> rows = new ArrayList<>();
            while (s.step()) {
                // Column positions follow SELECT * order. Index 2 (entity2) may be NULL, so it
                // goes through nullableLong.
                rows.add(kind == 2 ? new ContactInfo(s.getLong(0), s.getLong(1), nullableLong(s, 2), s.getLong(3), s.getText(4), s.getText(5))
                        : kind == 0 ? new Address(s.getLong(0), s.getLong(1), nullableLong(s, 2), s.getLong(3), s.getText(4), s.getText(5), s.getText(6), s.getText(7), s.getText(8))
                        : entity(s));
            }
            return rows;
        }
    }

    static Entity entity(SQLiteStatement s) {
        // Column 7 must be ISO text such as 2001-02-03 for LocalDate.parse. Any other form throws
        // DateTimeParseException; NULL becomes a null date.
        return new Entity(s.getLong(0), nullableLong(s, 1), nullableLong(s, 2), s.getText(3), s.getText(4), text(s, 5), text(s, 6),
                s.isNull(7) ? null : LocalDate.parse(s.getText(7)), nullableLong(s, 8), text(s, 9), text(s, 10), text(s, 11));
    }

    /**
     * Checks isNull first because getLong on a NULL column gives 0, which could not be told apart
     * from a stored 0.
     */
    static Long nullableLong(SQLiteStatement s, int index) {
        return s.isNull(index) ? null : s.getLong(index);
    }

    /**
     * The same NULL check for text columns, giving null rather than a value read from a NULL
     * column.
     */
    static String text(SQLiteStatement s, int index) {
        return s.isNull(index) ? null : s.getText(index);
    }
}
