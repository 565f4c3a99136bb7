/*
 * Subclass of calls.CallState carrying the same ten fields. copy defers to CallState.copy and
 * casts the result back, so it throws ClassCastException when that copy is not a CallLogEntry.
 */
package unnamed;

import calls.CallState;

/** The call record under CallStateUpdateTask's name (see calls.CallState). */
public class CallLogEntry extends CallState {
    public CallLogEntry(String id, String kind, String from, String to, long start, long wait, long length, String status, boolean synced, long entityId) {
        super(id, kind, from, to, start, wait, length, status, synced, entityId);
    }

    public static CallLogEntry copy(CallLogEntry entry, long wait, long length, String status, boolean synced, int mask) {
        return (CallLogEntry) CallState.copy(entry, wait, length, status, synced, mask);
    }
}
