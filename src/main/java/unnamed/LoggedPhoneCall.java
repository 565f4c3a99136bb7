/*
 * Names the call record type that database reads give back, with CallLogEntry's fields.
 */
package unnamed;

/** The call record as the database reads it back (see calls.CallState); it serves all three names. */
public final class LoggedPhoneCall extends CallLogEntry {
    public LoggedPhoneCall(String id, String kind, String from, String to, long start, long wait, long length, String status, boolean synced, long entityId) {
        // The ten values go to CallLogEntry in the same order: id, kind, from, to, start, wait,
        // length, status, synced, entityId.
        super(id, kind, from, to, start, wait, length, status, synced, entityId);
    }
}
