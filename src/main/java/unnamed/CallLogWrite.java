/*
 * Condition whose apply inserts one CallLogEntry on the connection it receives. That connection
 * must be a SupportDatabase, and the result is Unit for callers expecting a Kotlin function value.
 */
package unnamed;

import kotlin.Unit;

/** Inserts one call record through its DAO (kind 0, the only one). */
public final class CallLogWrite implements Condition {
    public final CallLogDao dao;
    public final CallLogEntry entry;
    public final int kind;

    public CallLogWrite(CallLogDao dao, CallLogEntry entry, int kind) {
        this.dao = dao;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public Object apply(Object connection) {
        dao.insert((SupportDatabase) connection, entry);
        return Unit.INSTANCE;
    }
}
