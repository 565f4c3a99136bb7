/*
 * Holds one logged call as immutable values, with three columns also exposed under a second name
 * and lastUpdate derived in the constructor. copy builds a new LoggedPhoneCall that always keeps
 * id, kind, parties, start and entityId. equals and hashCode use only the ten stored columns, so
 * the alias fields and lastUpdate never make two calls differ.
 */
package calls;

import java.util.Objects;

import unnamed.LoggedPhoneCall;

/**
 * A logged_phone_call row, also named CallLogEntry and LoggedPhoneCall (every copy and every row
 * read is a LoggedPhoneCall, which is all three). wait counts ringing, dialing and hold, length the
 * connected time; lastUpdate = start + wait + length is the moment up to which both are counted.
 */
public class CallState {
    public final String id;
    public final String kind;
    public final String from;
    public final String to;
    public final long start;
    public final long wait;
    public final long length;
    public final String status;
    public final boolean synced;
    public final long entityId;
    // The same values under the names ListenerService and CallStateUpdateTask read.
    public final String state;
    public final long otherDuration;
    public final long connectedDuration;
    public final long lastUpdate;

    public CallState(String id, String kind, String from, String to, long start, long wait, long length, String status, boolean synced, long entityId) {
        this.id = id;
        this.kind = kind;
        this.from = from;
        this.to = to;
        this.start = start;
        // The chained assignments give each alias the same value as its column, so the two names
        // cannot drift apart.
        this.wait = this.otherDuration = wait;
        this.length = this.connectedDuration = length;
        this.status = this.state = status;
        this.synced = synced;
        this.entityId = entityId;
        // Example: start 1000, wait 5000 and length 60000 give lastUpdate 66000.
        this.lastUpdate = start + wait + length;
    }

    /** Kotlin's data-class copy: a set mask bit (32 wait, 64 length, 128 status, 256 synced) keeps the old value. */
    public static CallState copy(CallState call, long wait, long length, String status, boolean synced, int mask) {
        // Example: mask 160 (32 | 128) keeps the old wait and status and takes length and synced
        // from the arguments. lastUpdate is computed again, so a new wait or length moves it.
        return new LoggedPhoneCall(call.id, call.kind, call.from, call.to, call.start,
                (mask & 32) != 0 ? call.wait : wait,
                (mask & 64) != 0 ? call.length : length,
                (mask & 128) != 0 ? call.status : status,
                (mask & 256) != 0 ? call.synced : synced,
                call.entityId);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CallState)) {
            return false;
        }
        CallState o = (CallState) other;
        // Relies on id, kind, from, to and status being non-null, as their columns are NOT NULL,
        // and accepts any CallState, including a LoggedPhoneCall.
        return id.equals(o.id) && kind.equals(o.kind) && from.equals(o.from) && to.equals(o.to) && start == o.start
                && wait == o.wait && length == o.length && status.equals(o.status) && synced == o.synced && entityId == o.entityId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, kind, from, to, start, wait, length, status, synced, entityId);
    }

    @Override
    public String toString() {
        return "LoggedPhoneCall(" + id + ", " + kind + ", " + from + " -> " + to + ", start " + start + ", wait " + wait
                + ", length " + length + ", " + status + ", synced " + synced + ", entity " + entityId + ")";
    }
}
